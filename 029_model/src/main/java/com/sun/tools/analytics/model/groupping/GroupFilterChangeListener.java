package com.sun.tools.analytics.model.groupping;

/**
 * Listener to the change of the current group's choices.
 *
 */

public interface GroupFilterChangeListener {

    /**
     * No arguments are passed; the new state has to be read from the group model.
     */
    public void filterChanged();
}
