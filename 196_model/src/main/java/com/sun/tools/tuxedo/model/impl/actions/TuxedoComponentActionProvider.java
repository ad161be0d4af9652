/*
 * Supplies actions for a Tuxedo SCA component: getActions copies the provider's action list into a
 * new array, and newServiceAction asks TuxedoActionsSupport for an action built from a
 * service-creation result and bound to the wrapped component.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class TuxedoComponentActionProvider implements TuxedoActionProvider {
    
    private final TuxedoSCAComponent component;
    private final List<Action> actions;

    public TuxedoComponentActionProvider(TuxedoSCAComponent component) {
        actions = new ArrayList<Action>();
        this.component = component;
    }

    /** {@inheritDoc} */
    public Action[] getActions() {
        return actions.toArray(new Action[0]);
    }

    /** {@inheritDoc} */
    public Action newServiceAction( TuxedoServiceCreationResult serviceCreationResult) {
        // A new action is obtained on every call and is not added to the list that getActions
        // returns.
        return TuxedoActionsSupport.addNewServiceAction(serviceCreationResult, component);
    }
}
