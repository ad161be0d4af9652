package com.sun.tools.tuxedo.model.api.actions;

import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;

import javax.swing.Action;

/**
 * Action provider
 */
public interface TuxedoActionProvider {
    /**
     * Provider actions
     * @return list of actions, or null if there are no actions to add
     */
    public Action[] getActions();

    /**
     * Returns an action for creating new service
     * @param result result of the service creation
     * @return action to run for service creation, or null if none exists
     */
    public Action newServiceAction(TuxedoServiceCreationResult result);
}
