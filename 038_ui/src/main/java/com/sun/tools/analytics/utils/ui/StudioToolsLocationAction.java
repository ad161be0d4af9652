/*
 * Context action that opens the tools-location dialog for the execution environment found in its
 * lookup context; it is enabled only while that environment is connected. Connection and
 * disconnection events and lookup changes all re-evaluate the enabled state.
 * createContextAwareInstance must run before actionPerformed, since it sets the lookup result the
 * action reads.
 */
package com.sun.tools.analytics.utils.ui;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public final class  StudioToolsLocationAction extends AbstractAction implements ContextAwareAction, LookupListener {

    /**
     * Lookup result for ExecutionEnvironment, set by createContextAwareInstance; while it is null,
     * the action stays disabled.
     */
    private Lookup.Result<ExecutionEnvironment> result;

    public StudioToolsLocationAction() {
        super(NbBundle.getMessage(StudioToolsLocationAction.class, "StudioToolsLocationAction"));
        ConnectionManager.getInstance().addConnectionListener(new ConnectionListener() {

            @Override
            public void connected(ExecutionEnvironment env) {
                setEnabled();
            }

            @Override
            public void disconnected(ExecutionEnvironment env) {
                setEnabled();
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Takes the first environment in the result and opens the dialog for it, modal over the
        // main window.
        Collection<? extends ExecutionEnvironment> envs = result.allInstances();
        @SuppressWarnings("unchecked")
        ExecutionEnvironment currentEnv = envs.iterator().next();
        (new StudioToolsLocationDialog(currentEnv, WindowManager.getDefault().getMainWindow(), true)).setVisible(true);
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // Returns this same instance, so the latest context replaces any earlier result.
        result = actionContext.lookup(new Lookup.Template<>(ExecutionEnvironment.class));
        result.addLookupListener(this);
        result.allInstances();
        return this;
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        setEnabled();
    }

    /**
     * Enabled only when the result holds at least one environment and the first one is connected.
     */
    private void setEnabled() {
        if (result == null) {
            setEnabled(false);
            return;
        }
        Collection<? extends ExecutionEnvironment> envs = result.allInstances();
        ExecutionEnvironment currentEnv = envs.isEmpty() ? null : envs.iterator().next();
        setEnabled(!envs.isEmpty() && ConnectionManager.getInstance().isConnectedTo(currentEnv));
    }
}
