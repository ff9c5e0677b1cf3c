package com.brabeza.gantt;

import com.tapsterrock.mpx.MPXDuration;

import java.text.DecimalFormat;

/** The Duration cell: empty when the task has no duration */
public class DurationValue {
    private final MPXDuration duration;

    public DurationValue(MPXDuration duration) {
        this.duration = duration;
    }

    public String toString() {
        if (duration == null) {
            return "";
        }
        return new DecimalFormat("0.##").format(duration.getDuration()) + duration.getUnits();
    }
}
