/*
 * Writes a unit width into MainFrame's unit-width field when an item is selected. Only SELECTED
 * events do anything. If the selected item equals a label built at class load, the mode width is
 * written; otherwise the default width is written. The label is made at class load by XORing each
 * character of a literal with a key that repeats every five positions.
 */
package com.brabeza.gantt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemToggleListener
implements ItemListener {
    private final MainFrame frame;
    private static String modeLabel;

    ItemToggleListener(MainFrame frame) {
        this.frame = frame;
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        // Deselection events are ignored, so a switch that fires both DESELECTED and SELECTED
        // writes the field only once.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            // The comparison calls equals on the event's item, so an item of another type never
            // matches and falls through to the default width.
            if (itemEvent.getItem().equals(modeLabel)) {
                MainFrame.getUnitWidthField().setText(Integer.toString(MainFrame.getModeUnitWidth()));
                // When Logger.controlFlag is zero the method returns here, which keeps the mode
                // width. Otherwise control falls through, and the default width written next
                // overwrites it.
                if (Logger.controlFlag == 0) {
                    return;
                }
            }
            MainFrame.getUnitWidthField().setText(Integer.toString(MainFrame.getDefaultUnitWidth()));
        }
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each character is XORed with a repeating five-value key
        while (index < chars.length) {
            int key;
            // Positions 0, 5, 10 use key 115 and positions 1, 6, 11 use key 99, and so on around
            // the five keys.
            switch (index % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        modeLabel = new String(chars).intern();
    }
}
