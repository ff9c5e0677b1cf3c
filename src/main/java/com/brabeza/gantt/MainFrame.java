/*
 * Shows a modal dialog that edits three entries of the shared display options: the bar label, the
 * time unit index and the unit width in pixels. The fields start from
 * ViewController.current.displayOptions, so a controller must exist and its timeUnit entry must
 * parse to an index from 0 to 4. OK copies the three values back as text, unchecked, sets
 * dialogResult to 1 and closes; Cancel only closes. showDialog resets dialogResult first, and
 * because the dialog is modal, setVisible returns only after a button or the window close has
 * disposed it.
 */
package com.brabeza.gantt;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** The modal options dialog: the bar label, the time unit and the width of one unit */
public class MainFrame extends JDialog {
    static int dialogResult = 0;
    /**
     * Static so that listeners and tests reach the current dialog's fields through the getters;
     * each new dialog replaces them.
     */
    private static JTextField labelField = null;
    private static SizedTextField unitWidthField = null;
    private static final String[] units = { "Days", "Weeks", "Months", "Quarters", "Years" };
    private final JComboBox unitBox;

    MainFrame(Component parent) {
        // The owner is the parent's window, and application modality blocks input to every other
        // window until the dialog is disposed.
        super(SwingUtilities.getWindowAncestor(parent), "Options", ModalityType.APPLICATION_MODAL);
        Properties options = ViewController.current.displayOptions;
        labelField = new JTextField(ViewController.getProperty(GanttChart.strings[2]), 12);
        unitWidthField = new SizedTextField(this, options.getProperty("unitWidth"), 5);
        unitBox = new JComboBox(units);
        // The stored index selects one of the five units, so a timeUnit entry outside 0 to 4 or
        // not a whole number stops the dialog from being built.
        unitBox.setSelectedIndex(Integer.parseInt(options.getProperty("timeUnit")));
        unitBox.addItemListener(new ItemToggleListener(this));

        JButton clear = new JButton("Clear");
        clear.addActionListener(new ClearTextListener(this));
        JButton reset = new JButton("Reset");
        reset.addActionListener(new ResetTextListener(this));
        JButton byDefault = new JButton("Default");
        byDefault.addActionListener(new DefaultTextListener(this));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The width is stored as typed; a non-numeric or non-positive value is left for
                // ViewModel.load to reject.
                options.setProperty(GanttChart.strings[2], labelField.getText());
                options.setProperty("timeUnit", Integer.toString(unitBox.getSelectedIndex()));
                options.setProperty("unitWidth", unitWidthField.getText());
                // A value of 1 tells the caller of showDialog that OK, and not Cancel or the
                // window close, ended the dialog.
                dialogResult = 1;
                dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });

        JPanel panel = new JPanel(new GridLayout(3, 1));
        panel.add(row(new JComponent[] { new JLabel("Bar label"), labelField, clear, byDefault, reset }));
        panel.add(row(new JComponent[] { new JLabel("Time unit"), unitBox, new JLabel("Width of a unit (pixels)"), unitWidthField }));
        panel.add(row(new JComponent[] { ok, cancel }));
        setContentPane(panel);
        // Enter in any field of the dialog acts as OK.
        getRootPane().setDefaultButton(ok);
    }

    /**
     * A plain JPanel, so the components sit left to right in the order given.
     */
    private static JPanel row(JComponent[] components) {
        JPanel row = new JPanel();
        for (int i = 0; i < components.length; i++) {
            row.add(components[i]);
        }
        return row;
    }

    static void showDialog(Component parent) {
        dialogResult = 0;
        MainFrame frame = new MainFrame(parent);
        frame.pack();
        frame.setLocationRelativeTo(parent);
        frame.setVisible(true);
    }

    static JTextField getLabelField() {
        return labelField;
    }

    static SizedTextField getUnitWidthField() {
        return unitWidthField;
    }

    /** width of a unit when the mode label's unit is chosen */
    static int getModeUnitWidth() {
        return 20;
    }

    /** width of a unit for the other units */
    static int getDefaultUnitWidth() {
        return 40;
    }
}
