/*
 * Stand-in for the old MPXJ library's Relation: a task's link to one predecessor,
 * answering from the current MPXJ's relation.
 */
package com.tapsterrock.mpx;

public class Relation {
    private final org.mpxj.Relation relation;

    public Relation(org.mpxj.Relation relation) {
        this.relation = relation;
    }

    /** The predecessor's ID. */
    public int getTaskIDValue() {
        return relation.getPredecessorTask().getID().intValue();
    }

    /** 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start. */
    public int getType() {
        return relation.getType().getValue();
    }
}
