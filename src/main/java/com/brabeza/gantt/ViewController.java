/*
 * Runs the viewer: main checks for exactly one file argument, builds the controller, builds the
 * window on the event thread and waits for it, then starts a ProjectLoader and a daemon timer that
 * runs UpdateTask and RepaintTask every 3 seconds after a 3 second delay. The constructor reads
 * gantt.properties and lets a JVM system property of the same name override each entry. The
 * controller is kept in the static current, which the dialogs, the loader's UI step and the tests
 * read. loadProject, update and toggle share lastModified and projectLoaded, and hasProject stays
 * false until a read succeeds.
 */
package com.brabeza.gantt;

import com.tapsterrock.mpp.MPPFile;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/** The application: reads the settings, builds the window and follows the project file */
public class ViewController {
    /**
     * Set once by main; static helpers such as getProperty and hasProject read it.
     */
    static ViewController current = null;
    static JPanel mainPanel = null;
    /**
     * Parsed from the scale option and read through getScaleMode.
     */
    static float scale = 1.0f;

    TaskTableModel tableModel;
    ViewModel chartModel;
    Properties displayOptions;
    String fileName;
    JFrame frame;
    JTable table;
    GanttChart ganttChart;
    JPanel rows;
    /**
     * File time of the last load attempt; a missing file reads as 0, so update does nothing until
     * the file appears.
     */
    private long lastModified = 0;
    private boolean projectLoaded = false;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ViewController <project file>");
            System.exit(2);
        }
        RuntimeHelper.initRuntime();
        current = new ViewController(args[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                current.buildWindow();
            }
        });
        new ProjectLoader(current).start();
        // A daemon timer, so it does not by itself keep the JVM running.
        Timer timer = new Timer(true);
        timer.schedule(new UpdateTask(current), 3000, 3000);
        timer.schedule(new RepaintTask(current), 3000, 3000);
    }

    ViewController(String fileName) throws IOException {
        this.fileName = fileName;
        displayOptions = new Properties();
        InputStream in = ViewController.class.getResourceAsStream("gantt.properties");
        displayOptions.load(in);
        in.close();
        // Only names present in the resource can be overridden; for example -Dscale=1.5 replaces
        // the file's scale with 1.5.
        Enumeration names = displayOptions.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            displayOptions.setProperty(name, System.getProperty(name, displayOptions.getProperty(name)));
        }
        // A missing or non-numeric scale entry makes construction fail.
        scale = Float.parseFloat(displayOptions.getProperty("scale"));
        tableModel = new TaskTableModel();
        chartModel = new ViewModel();
    }

    /** 0: no scaling, 1: column and field widths times scale */
    static int getScaleMode() {
        // Exact comparison: any scale other than exactly 1.0 selects mode 1.
        return scale == 1.0f ? 0 : 1;
    }

    static String getProperty(String name) {
        // Missing names give an empty string, not null.
        return current.displayOptions.getProperty(name, "");
    }

    static boolean hasProject() {
        return current != null && current.projectLoaded;
    }

    static TaskTableModel currentData(ViewController controller) {
        return controller.tableModel;
    }

    static void beginUpdate() {
        mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void endUpdate() {
        mainPanel.setCursor(Cursor.getDefaultCursor());
    }

    void buildWindow() {
        table = new JTable(tableModel);
        // Without auto resize the columns keep their preferred widths and the table keeps its own
        // width beside the chart.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < TaskTableModel.columns.length; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(TaskTableModel.columns[i].width);
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
                protected void setValue(Object value) {
                    // Dates show in the locale's short date format; other values pass through
                    // unchanged.
                    super.setValue(value instanceof Date ? DateFormat.getDateInstance(DateFormat.SHORT).format(value) : value);
                }
            };
            renderer.setHorizontalAlignment(TaskTableModel.columns[i].alignment);
            column.setCellRenderer(renderer);
        }
        table.getColumnModel().addColumnModelListener(tableModel);
        ganttChart = new GanttChart(chartModel);
        ganttChart.table = table;
        ganttChart.initColors();

        // the table and the chart side by side, row for row
        rows = new JPanel(new BorderLayout());
        rows.add(table, BorderLayout.WEST);
        rows.add(ganttChart, BorderLayout.CENTER);
        // as wide as the rows, so that it scrolls with them
        JPanel header = new JPanel(new BorderLayout()) {
            public Dimension getPreferredSize() {
                return new Dimension(rows.getPreferredSize().width, super.getPreferredSize().height);
            }
        };
        // The table sits in a plain panel rather than directly in the scroll pane, so its header
        // is placed in the column header view by hand.
        header.add(table.getTableHeader(), BorderLayout.WEST);
        JScrollPane scrollPane = new JScrollPane(rows);
        scrollPane.setColumnHeaderView(header);

        JToolBar toolBar = new JToolBar();
        toolBar.add(new RecalcAction(this, "Options\u2026"));
        toolBar.add(new ToggleAction(this, "Fold/unfold", null));
        toolBar.add(new AbstractAction("Expand all") {
            public void actionPerformed(ActionEvent actionEvent) {
                toggle(true);
            }
        });
        toolBar.add(new AbstractAction("Print preview\u2026") {
            public void actionPerformed(ActionEvent actionEvent) {
                preview();
            }
        });

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(toolBar, BorderLayout.NORTH);
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        frame = new JFrame(new File(fileName).getName());
        // Closing the main window ends the JVM, timer included.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(mainPanel);
        frame.setSize(1100, 500);
        frame.setVisible(true);
    }

    /** reads the file into the table model; runs on the loader's thread */
    void loadProject() {
        // Taken before reading, so a change made during the read still differs at the next update;
        // it is also kept when the read fails, so a broken file is read again only after it
        // changes.
        lastModified = new File(fileName).lastModified();
        try {
            final MPPFile file = new MPPFile(fileName);
            // The table model is filled on the event thread while this thread waits, so
            // projectLoaded is set only after the rows exist.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    tableModel.loadProject(file);
                }
            });
            // Never reset: after one good load, a later failed read keeps the old rows and
            // hasProject stays true.
            projectLoaded = true;
        } catch (Exception exception) {
            Logger.warn("cannot read " + fileName + ": " + exception.getMessage());
        }
    }

    void refresh() {
        table.revalidate();
        table.repaint();
        ganttChart.refresh();
    }

    /** loads the file again when it changed on disk since it was loaded */
    void update() {
        if (new File(fileName).lastModified() != lastModified) {
            // run is called directly, so the reload happens on the calling thread rather than on a
            // new one.
            new ProjectLoader(this).run();
        }
    }

    /** all: unfolds every task; else folds or unfolds the selected one */
    void toggle(boolean all) {
        if (!hasProject()) {
            return;
        }
        // The row is read before fireTableDataChanged, which drops the selection, so that it can
        // be selected again afterwards.
        int row = table.getSelectedRow();
        if (all) {
            tableModel.expandAll();
        } else if (row >= 0) {
            // Column 10 holds the task's outline number, such as 1.2, which toggleExpanded takes
            // as its key.
            tableModel.toggleExpanded((String) tableModel.getValueAt(row, 10));
        }
        tableModel.fireTableDataChanged();
        // Folding can leave fewer rows than the old index, in which case nothing is selected.
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        }
        refresh();
    }

    /** a window showing the printed page, with a button that prints it */
    void preview() {
        // Prints the table header and the rows panel holding the table and the chart, the same
        // components shown in the window.
        final PrintJob printJob = new PrintJob(table.getTableHeader(), rows);
        JButton print = new JButton("Print");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPrintable(printJob, printJob.getPageFormat());
                try {
                    // A cancelled print dialog returns false, and nothing is printed.
                    if (job.printDialog()) {
                        job.print();
                    }
                } catch (PrinterException exception) {
                    Logger.error("printing failed: " + exception);
                }
            }
        });
        JDialog dialog = new JDialog(frame, "Print preview");
        dialog.add(new JScrollPane(new PreviewPanel(printJob)), BorderLayout.CENTER);
        dialog.add(print, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }
}
