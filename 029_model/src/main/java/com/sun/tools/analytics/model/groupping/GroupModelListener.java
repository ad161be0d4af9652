package com.sun.tools.analytics.model.groupping;

import com.sun.tools.analytics.model.groupping.Group.Choice;

import java.util.Collection;

/**
 *
 * Listener to the change of the model
 */

public interface GroupModelListener {

    /**
     * Receives the group with its previous and new choice collections.
     */
    public void modelChanged(final Group g, final Collection<Choice> old, final Collection<Choice> choice);
}
