/*
 * Draws the header and then the body below it onto a single printed page, shrunk by one factor so
 * both fit the imageable area, but never enlarged. Only page 0 exists. The landscape pageFormat is
 * for the caller to hand to the printer job; print itself lays out on the format it is given.
 */
package com.brabeza.gantt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;

/** Prints the table's header and the table with the chart, scaled to fit one page */
public class PrintJob implements Printable {
    private final JComponent header;
    private final JComponent body;
    private final PageFormat pageFormat = new PageFormat();

    PrintJob(JComponent header, JComponent body) {
        this.header = header;
        this.body = body;
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Dimension size = body.getPreferredSize();
        int headerHeight = header.getHeight();
        // For example a body 1500 pixels wide on a page 750 wide gives 0.5; content smaller than
        // the page keeps factor 1.
        double factor = Math.min(1.0, Math.min(format.getImageableWidth() / size.width,
                format.getImageableHeight() / (headerHeight + size.height)));
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(format.getImageableX(), format.getImageableY());
        g.scale(factor, factor);
        g.clipRect(0, 0, size.width, headerHeight + size.height);
        header.printAll(g);
        g.translate(0, headerHeight);
        body.printAll(g);
        g.dispose();
        return PAGE_EXISTS;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    /** the page the preview shows */
    public int getPageIndex() {
        return 0;
    }
}
