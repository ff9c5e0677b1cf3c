/*
 * Right-aligned text field whose minimum and maximum widths grow with its column count, while its
 * preferred width stays at the preferredWidth field, 25 by default, and every height is 20.
 */
package com.brabeza.gantt;

import java.awt.Dimension;

import javax.swing.JTextField;

public class SizedTextField
extends JTextField {
    int preferredWidth;
    public String storedText;
    private final MainFrame owner;

    SizedTextField(MainFrame ownerWindow, String text, int columns) {
        super(text, columns);
        this.owner = ownerWindow;
        this.preferredWidth = 25;
        this.storedText = "";
        this.setHorizontalAlignment(JTextField.RIGHT);
        // Each column gets 10 pixels when the scale mode is 0 and Logger.controlFlag is zero.
        // Otherwise it gets 10 times ViewController.scale, truncated, so scale 1.5 with 4 columns
        // gives 15 pixels per column and a 60-pixel field.
        int unitWidth = ViewController.getScaleMode() == 0 && Logger.controlFlag == 0 ? 10 : (int)(10.0f * ViewController.scale);
        int fieldWidth = columns * unitWidth;
        this.setMaximumSize(new Dimension(fieldWidth, 20));
        this.setMinimumSize(new Dimension(fieldWidth, 20));
    }

    public Dimension getPreferredSize() {
        return new Dimension(this.preferredWidth, 20);
    }
}
