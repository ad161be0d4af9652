/*
 * Brings a discover indicator window to the front: it takes the registry's activated one or,
 * failing that, the first opened one. Nothing happens when the registry reports a null or empty
 * set of opened windows.
 */
package com.sun.tools.ide.analysis.discover.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.windows.TopComponent;

public class DiscoverIndicatorTopComponentActivateAction extends AbstractAction {
    public DiscoverIndicatorTopComponentActivateAction() {
        // The string passed to super becomes the action's NAME value.
        super( "activateDiscoverMonitor"); // NOI18N
    }

    public void actionPerformed(ActionEvent e) {
        DiscoverIndicatorTopComponentRegsitry registry = DiscoverIndicatorTopComponentRegsitry.getRegistry();
        
        if (registry.getOpened() != null && !registry.getOpened().isEmpty()) {
            TopComponent activatedTopComponent = registry.getActivated();
            if (activatedTopComponent == null) {
                activatedTopComponent = registry.getOpened().iterator().next();
            }
            activatedTopComponent.requestActive();
        }
    }
}
