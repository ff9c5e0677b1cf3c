/*
 * Scales linearly: x is the days since start times dayWidth, and getDate inverts it to the nearest
 * millisecond; with dayWidth 40/7, fourteen days after start lies at 80 pixels.
 */
package com.brabeza.gantt;

import java.util.Date;

/** Maps dates to pixels from the chart's left edge and back */
public class TimeScale {
    private static final double DAY_MILLIS = 24 * 60 * 60 * 1000.0;
    private final long start;
    private final float dayWidth;

    TimeScale(Date start, float dayWidth) {
        this.start = start.getTime();
        this.dayWidth = dayWidth;
    }

    public float getX(Date date) {
        return (float) ((date.getTime() - start) / DAY_MILLIS * dayWidth);
    }

    public Date getDate(float x) {
        return new Date(start + Math.round(x / dayWidth * DAY_MILLIS));
    }
}
