/*
 * Sets MainFrame's label field to a fixed text when the action fires. The text is built once at
 * class load. Each character of a string literal is XORed with a key chosen by its position, and
 * the result is interned and kept in a static field that all instances share.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultTextListener
implements ActionListener {
    private final MainFrame frame;
    /**
     * Assigned only by the static block below, so every listener instance writes this same text.
     */
    private static String defaultText;

    DefaultTextListener(MainFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        MainFrame.getLabelField().setText(defaultText);
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each character is XORed with a repeating five-value key
        while (index < chars.length) {
            int key;
            // The index modulo 5 picks the key, so positions 0, 5 and 10 share key 97, and
            // positions 1, 6 and 11 share key 63.
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        // Interning returns the pooled instance, so equal strings built elsewhere refer to the
        // same object.
        defaultText = new String(chars).intern();
    }
}
