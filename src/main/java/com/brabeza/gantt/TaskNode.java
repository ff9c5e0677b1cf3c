package com.brabeza.gantt;

import com.tapsterrock.mpx.Task;

import java.util.LinkedList;

/** A task in the outline tree; new nodes are visible and expanded */
public class TaskNode {
    private final Task task;
    private TaskNode parent = null;
    private LinkedList children = null;
    private int descendants = 0;
    private boolean visible = true;
    private boolean expanded = true;

    public TaskNode(Task task) {
        this.task = task;
    }

    public TaskNode getParent() {
        return parent;
    }

    public void setParent(TaskNode parent) {
        this.parent = parent;
    }

    public LinkedList getChildren() {
        return children;
    }

    public void setChildren(LinkedList children) {
        this.children = children;
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /** one more descendant */
    public void bumpCount() {
        descendants++;
    }

    /** number of flags to skip for the descendants of a folded node */
    public int countVisible() {
        return descendants;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
