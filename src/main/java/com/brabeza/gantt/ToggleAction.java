/*
 * Action with a name and an icon that calls the controller's toggle with false whenever it fires.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToggleAction
extends AbstractAction {
    private final ViewController controller;

    ToggleAction(ViewController controller, String name, Icon icon) {
        super(name, icon);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.controller.toggle(false);
    }
}
