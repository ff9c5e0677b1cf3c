package com.brabeza.gantt;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

/** The chart's model: the time unit, the width of one unit and the time scale */
public class ViewModel {
    /** 0 days, 1 weeks, 2 months, 3 quarters, 4 years */
    int timeUnit = 1;
    private int unitWidth = 40;
    private Date finish = null;
    private TimeScale timeScale = null;

    public TimeScale getTimeScale() {
        return timeScale;
    }

    /** the right end of the chart */
    public Date getFinish() {
        return finish;
    }

    /** pixels per day in the given year */
    public float getDayWidth(int year) {
        float days = new GregorianCalendar().isLeapYear(year) ? 366 : 365;
        switch (timeUnit) {
            case 0:
                return unitWidth;
            case 1:
                return unitWidth / 7f;
            case 2:
                return unitWidth * 12 / days;
            case 3:
                return unitWidth * 4 / days;
            default:
                return unitWidth / days;
        }
    }

    /** clears the time of day; with toMonth also moves to the first of the month */
    public static void normalize(Calendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            calendar.set(Calendar.DATE, 1);
        }
    }

    /** quarter 1 to 4 of a month 0 to 11 */
    public static int getQuarter(int month) {
        return month / 3 + 1;
    }

    /** builds the time scale from the project's dates and the options */
    public void load(TaskTableModel data, Properties options) {
        timeUnit = Integer.parseInt(options.getProperty("timeUnit"));
        try {
            int width = Integer.parseInt(options.getProperty("unitWidth").trim());
            if (width > 0) {
                unitWidth = width;
            }
        } catch (NumberFormatException exception) {
            Logger.warn("the width of a time unit is not a number: " + options.getProperty("unitWidth"));
        }
        Date first = null;
        Date last = null;
        for (int i = 0; i < data.taskCount(); i++) {
            Date start = (Date) data.getCellValue(i, 2);
            Date end = (Date) data.getCellValue(i, 3);
            if (start != null && (first == null || start.before(first))) {
                first = start;
            }
            if (end != null && (last == null || end.after(last))) {
                last = end;
            }
        }
        if (first == null || last == null) {
            timeScale = null;
            return;
        }
        // start on a Sunday, so the week grid shades the weekends
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(first);
        normalize(calendar, false);
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        timeScale = new TimeScale(calendar.getTime(), getDayWidth(calendar.get(Calendar.YEAR)));
        // room for the last bar's label
        finish = timeScale.getDate(timeScale.getX(last) + 100);
    }
}
