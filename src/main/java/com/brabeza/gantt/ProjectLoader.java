package com.brabeza.gantt;

import javax.swing.SwingUtilities;

/**
 * Runs the controller's loading work on a background thread,
 * then schedules a UI update.
 *
 */
class ProjectLoader extends Thread
{
    final ViewController owner;

    ProjectLoader(ViewController controller)
    {
        owner = controller;
    }
    public void run()
    {
        owner.loadProject();

        // update the UI within the AWT event-dispatching thread:
        SwingUtilities.invokeLater( new UiUpdate(this) );
    }
}
