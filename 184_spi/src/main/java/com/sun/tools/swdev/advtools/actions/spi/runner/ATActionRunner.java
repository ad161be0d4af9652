package com.sun.tools.swdev.advtools.actions.spi.runner;

import com.sun.tools.swdev.advtools.actions.api.ATActionProvidersGroup;

import java.awt.event.ActionListener;

/**
 * Used to register actions in menus. Used to communicate between
 * ATActionsManager and ATActionsMenuListener types.
 */
public interface ATActionRunner {

    /**
     * Registers action in the ActionRunner.
     * @param name
     * @param mnemonics
     * @param group
     * @param listener
     * @param isEnabled true to have the action enabled.
     * @param ignorePopup true to list the action outside of its group's submenu.
     */
    void registerAction(String name, char mnemonics, ATActionProvidersGroup group, ActionListener listener, boolean isEnabled, boolean ignorePopup);

}
