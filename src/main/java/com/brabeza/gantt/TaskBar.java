/*
 * Keeps the left, right and vertical center of a drawn bar in chart pixels; top and bottom lie 5
 * pixels either side of the center, so a center of 25 gives 20 and 30.
 */
package com.brabeza.gantt;

/** Where a task's bar was drawn; bars are 10 pixels high */
public class TaskBar {
    private final float left;
    private final float right;
    private final float centerY;

    public TaskBar(Integer id, int row, float left, float right, float centerY) {
        this.left = left;
        this.right = right;
        this.centerY = centerY;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getTop() {
        return centerY - 5;
    }

    public float getBottom() {
        return centerY + 5;
    }
}
