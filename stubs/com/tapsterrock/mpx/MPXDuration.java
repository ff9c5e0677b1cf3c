/*
 * Stand-in for the old MPXJ library's MPXDuration: wraps the current MPXJ's Duration.
 */
package com.tapsterrock.mpx;

import org.mpxj.Duration;

public class MPXDuration {
    private final Duration duration;

    public MPXDuration(Duration duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration.getDuration();
    }

    /** The unit's abbreviation, e.g. "d" for days. */
    public String getUnits() {
        return duration.getUnits().toString();
    }
}
