/*
 * Clears MainFrame's shared label field each time the action fires, reaching the field through
 * MainFrame's static getter rather than through an instance.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTextListener
implements ActionListener {
    private final MainFrame frame;

    ClearTextListener(MainFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        MainFrame.getLabelField().setText("");
    }
}
