/*
 * Draws an on-screen preview of one page of a PrintJob. The panel sizes itself to the job's page
 * format plus a 20-pixel margin on each side. It paints a white page rectangle and then has the
 * job print its current page into that rectangle. The page format and page index are read on every
 * paint, so changes to them show on the next repaint. Printer errors are logged with a prefix
 * built at class load and are not rethrown.
 */
package com.brabeza.gantt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class PreviewPanel
extends JPanel {
    /**
     * Supplies the page format, the page index and the drawing. It is read on every size query and
     * paint, so it must be set before the panel is shown.
     */
    PrintJob printJob = null;
    private static String errorPrefix;

    public PreviewPanel(PrintJob printJob) {
        this.printJob = printJob;
    }

    public Dimension getPreferredSize() {
        PageFormat pageFormat = this.printJob.getPageFormat();
        double width = pageFormat.getWidth();
        double height = pageFormat.getHeight();
        // Adding 40 leaves 20 pixels on each side; a 612 by 792 point page gives a 652 by 832
        // preferred size.
        return new Dimension(40 + (int)width, 40 + (int)height);
    }

    public void paintComponent(Graphics graphics) {
        Graphics2D graphics2D = (Graphics2D)graphics;
        super.paintComponent(graphics2D);
        // The super call above has already filled with the earlier background, so the gray shows
        // from the following paint on.
        this.setBackground(Color.LIGHT_GRAY);
        PageFormat pageFormat = this.printJob.getPageFormat();
        double width = pageFormat.getWidth();
        double height = pageFormat.getHeight();
        graphics2D.setPaint(Color.WHITE);
        graphics2D.fillRect(20, 20, (int)width, (int)height);
        // Clipping to the page bounds keeps the job's output out of the gray margin.
        graphics2D.setClip(20, 20, (int)width, (int)height);
        // After translating, the job draws with the page's top-left corner at the origin, as it
        // would on paper.
        graphics2D.translate(20, 20);
        int pageIndex = this.printJob.getPageIndex();
        try {
            this.printJob.print(graphics2D, pageFormat, pageIndex);
        } catch (PrinterException printerException) {
            // The error is logged and painting ends with the white page still drawn.
            Logger.error(errorPrefix + printerException.toString());
        }
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each character is XORed with a repeating five-value key
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        errorPrefix = new String(chars).intern();
    }
}
