/*
 * Records drawing steps in two lists instead of painting at once, and replays them on a Graphics2D
 * later. Each call picks a list by its layer flag, true for background and false for foreground.
 * render replays every background step before any foreground step, so foreground shapes cover
 * background ones whatever order they were recorded in. Colors and fonts are steps too: they act
 * on the graphics for every later step, including those of the foreground list. Steps pile up
 * until clear is called, so a caller redraws by clearing first.
 */
package com.brabeza.gantt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Records what the chart draws on two layers (true: grid and relation lines,
 * false: bars, milestones and labels) and paints them, the true layer first.
 */
public class Painter {
    private final LinkedList background = new LinkedList();
    private final LinkedList foreground = new LinkedList();

    /** one recorded drawing step */
    private static class Step {
        final char kind; // c color, f font, d draw, F fill, s string
        final Object value;
        /**
         * Only string steps use x and y; shape steps carry their coordinates inside the shape.
         */
        final float x, y;

        Step(char kind, Object value, float x, float y) {
            this.kind = kind;
            this.value = value;
            this.x = x;
            this.y = y;
        }
    }

    private void add(boolean layer, char kind, Object value, float x, float y) {
        (layer ? background : foreground).add(new Step(kind, value, x, y));
    }

    public void clear() {
        background.clear();
        foreground.clear();
    }

    public void setColor(boolean layer, Color color) {
        add(layer, 'c', color, 0, 0);
    }

    public void setFont(boolean layer, Font font) {
        add(layer, 'f', font, 0, 0);
    }

    public void drawLine(boolean layer, float x1, float y1, float x2, float y2) {
        add(layer, 'd', new Line2D.Float(x1, y1, x2, y2), 0, 0);
    }

    public void fillRect(boolean layer, float x, float y, float width, float height) {
        add(layer, 'F', new Rectangle2D.Float(x, y, width, height), 0, 0);
    }

    public void drawRect(boolean layer, float x, float y, float width, float height) {
        // Same rectangle as fillRect, recorded as an outline instead of a filled area.
        add(layer, 'd', new Rectangle2D.Float(x, y, width, height), 0, 0);
    }

    public void drawString(boolean layer, String text, float x, float y) {
        add(layer, 's', text, x, y);
    }

    public void drawPolygon(boolean layer, int[] x, int[] y, int points) {
        add(layer, 'd', new Polygon(x, y, points), 0, 0);
    }

    public void render(Graphics2D graphics) {
        render(graphics, background);
        render(graphics, foreground);
    }

    /**
     * Any kind other than c, f, d or F is drawn as a string, so its value must then be a String.
     */
    private void render(Graphics2D graphics, LinkedList steps) {
        Iterator iterator = steps.iterator();
        while (iterator.hasNext()) {
            Step step = (Step) iterator.next();
            switch (step.kind) {
                case 'c':
                    graphics.setColor((Color) step.value);
                    break;
                case 'f':
                    graphics.setFont((Font) step.value);
                    break;
                case 'd':
                    graphics.draw((Shape) step.value);
                    break;
                case 'F':
                    graphics.fill((Shape) step.value);
                    break;
                default:
                    graphics.drawString((String) step.value, step.x, step.y);
                    break;
            }
        }
    }
}
