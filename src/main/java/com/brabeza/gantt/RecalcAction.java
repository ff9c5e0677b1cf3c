/*
 * Shows a dialog over the main panel. If the dialog result is 1 and a project is loaded, it
 * rebuilds the visible table rows, flags the chart data as loaded, reloads the chart model from
 * the current data and display options, and repaints the panel.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RecalcAction
extends AbstractAction {
    private final ViewController controller;

    RecalcAction(ViewController controller, String name) {
        super(name);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        MainFrame.showDialog(ViewController.mainPanel);
        // Any other result, or having no project, leaves the table and chart untouched.
        if (MainFrame.dialogResult == 1 && ViewController.hasProject()) {
            TaskTableModel.refreshRows();
            GanttChart.setDataLoaded(true);
            this.controller.chartModel.load(ViewController.currentData(this.controller), this.controller.displayOptions);
            ViewController.mainPanel.repaint();
        }
    }
}
