/*
 * Stand-in for the old MPXJ library's ResourceAssignment: wraps the current MPXJ's assignment.
 */
package com.tapsterrock.mpx;

public class ResourceAssignment {
    private final org.mpxj.ResourceAssignment assignment;

    public ResourceAssignment(org.mpxj.ResourceAssignment assignment) {
        this.assignment = assignment;
    }

    public Task getTask() {
        return new Task(assignment.getTask());
    }

    public Resource getResource() {
        return new Resource(assignment.getResource());
    }
}
