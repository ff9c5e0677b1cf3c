/*
 * Timer task that calls the controller's refresh on each run, on the java.util.Timer thread rather
 * than the Swing event thread.
 */
package com.brabeza.gantt;

import java.util.TimerTask;

public class RepaintTask
extends TimerTask {
    private final ViewController controller;

    public RepaintTask(ViewController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.refresh();
    }
}
