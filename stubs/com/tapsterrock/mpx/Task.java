/*
 * Stand-in for the old MPXJ library's Task: only the members this project calls,
 * answering from the current MPXJ's task.
 */
package com.tapsterrock.mpx;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class Task {
    private final org.mpxj.Task task;

    public Task(org.mpxj.Task task) {
        this.task = task;
    }

    public String getOutlineNumber() {
        return task.getOutlineNumber();
    }

    public Integer getID() {
        return task.getID();
    }

    public int getIDValue() {
        Integer id = task.getID();
        return id == null ? 0 : id.intValue();
    }

    public Integer getUniqueID() {
        return task.getUniqueID();
    }

    public String getName() {
        return task.getName();
    }

    public Date getStart() {
        return toDate(task.getStart());
    }

    public Date getFinish() {
        return toDate(task.getFinish());
    }

    public MPXDuration getDuration() {
        return task.getDuration() == null ? null : new MPXDuration(task.getDuration());
    }

    public double getPercentageCompleteValue() {
        Number percent = task.getPercentageComplete();
        return percent == null ? 0 : percent.doubleValue();
    }

    public Boolean getSummary() {
        return Boolean.valueOf(task.getSummary());
    }

    public Integer getOutlineLevel() {
        return task.getOutlineLevel();
    }

    public RelationList getPredecessors() {
        return new RelationList(task.getPredecessors());
    }

    public Boolean getMilestone() {
        return Boolean.valueOf(task.getMilestone());
    }

    /**
     * MPXJ now keeps task dates as LocalDateTime, so this stub turns them into Date in the JVM's
     * default time zone; missing dates stay null.
     */
    private static Date toDate(LocalDateTime time) {
        return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
