/*
 * Refreshes the view after a load: first the table, then the chart model, which reads its dates
 * from that table model, then the loaded flag, repaint and window title. Nothing happens unless a
 * project has loaded.
 */
package com.brabeza.gantt;

import java.io.File;

/** Shows the loaded project; runs on the event thread once a load ends */
class UiUpdate implements Runnable {
    private final ProjectLoader loader;

    UiUpdate(ProjectLoader loader) {
        this.loader = loader;
    }

    public void run() {
        ViewController controller = loader.owner;
        if (!ViewController.hasProject()) {
            return;
        }
        controller.tableModel.fireTableDataChanged();
        controller.chartModel.load(ViewController.currentData(controller), controller.displayOptions);
        GanttChart.setDataLoaded(true);
        controller.refresh();
        controller.frame.setTitle(new File(controller.fileName).getName());
    }
}
