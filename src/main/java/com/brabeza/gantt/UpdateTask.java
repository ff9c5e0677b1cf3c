/*
 * Timer task that calls the controller's update on each run, on the java.util.Timer thread.
 */
package com.brabeza.gantt;

import java.util.TimerTask;

public class UpdateTask
extends TimerTask {
    private final ViewController controller;

    public UpdateTask(ViewController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.update();
    }
}
