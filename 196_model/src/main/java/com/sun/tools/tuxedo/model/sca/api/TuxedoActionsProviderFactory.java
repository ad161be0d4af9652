/*
 * Static helpers that cast model interfaces to their implementation classes and return the action
 * provider each one holds.
 */
package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.impl.TuxedoSCAComponentImpl;
import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;

/**
 * Util class for getting {@link TuxedoActionProvider}s.
 * 
 */
public final class TuxedoActionsProviderFactory {
    public static TuxedoActionProvider getComponentActionProvider(TuxedoSCAComponent component) {
        // With assertions disabled the check is skipped: a different implementation fails the cast
        // with ClassCastException, and null fails with NullPointerException on the call.
        assert component instanceof TuxedoSCAComponentImpl : "expected TuxedoSCAComponentImpl but got " + (component == null? "null" : component.getClass()); //NOI18N
        return ((TuxedoSCAComponentImpl)component).getActionsProvider();
    }

    public static TuxedoActionProvider getCompositeProvider(TuxedoSCAServer composite) {
        assert composite instanceof TuxedoServerImpl : "expected TuxedoServerImpl but got " + (composite == null? "null" : composite.getClass()); //NOI18N
        return ((TuxedoServerImpl)composite).getActionsProvider();
    }
}
