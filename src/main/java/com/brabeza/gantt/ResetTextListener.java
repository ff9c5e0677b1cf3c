/*
 * Sets MainFrame's label field to a fixed text when the action fires. The text is built once at
 * class load. Each character of a string literal is XORed with a key chosen by its position, and
 * the result is interned and stored in a static field that all instances share.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetTextListener
implements ActionListener {
    private final MainFrame frame;
    /**
     * Assigned only by the static block below, so every instance writes the same text.
     */
    private static String resetText;

    ResetTextListener(MainFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        MainFrame.getLabelField().setText(resetText);
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each character is XORed with a repeating five-value key
        while (index < chars.length) {
            int key;
            // The index modulo 5 selects the key: positions 0 and 5 use 40, positions 1 and 6 use
            // 63, and so on.
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        resetText = new String(chars).intern();
    }
}
