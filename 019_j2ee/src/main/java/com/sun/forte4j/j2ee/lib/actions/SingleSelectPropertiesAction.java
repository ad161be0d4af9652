package com.sun.forte4j.j2ee.lib.actions;

import org.openide.actions.PropertiesAction;
import org.openide.nodes.Node;

/**
 * Prevent user from bringing up the Properties for objects
 * in a multi-selection.
 *
 */
public class SingleSelectPropertiesAction extends PropertiesAction {
    // Public methods --------------------------------------------------

    protected boolean enable (Node[] activatedNodes) {
        // Several selected nodes always disable the action. One or none falls through to the
        // standard rule.
        if (activatedNodes.length > 1)
            return false;
        else
            return super.enable(activatedNodes);
    }
}
