package com.sun.tools.swdev.advtools.actions.spi;

import javax.swing.AbstractAction;

/**
 * Menu action of an action's pane; its menu text is getName().
 */
public abstract class CommonMenuAction extends AbstractAction {

    public abstract String getName();

    public Object getValue(String key) {
        return NAME.equals(key) ? getName() : super.getValue(key);
    }
}
