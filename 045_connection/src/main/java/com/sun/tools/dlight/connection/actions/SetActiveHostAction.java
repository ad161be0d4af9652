/*
 * Action that makes one execution environment the active host in HostsRegistry.
 */
package com.sun.tools.dlight.connection.actions;

import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.NbBundle;

public class SetActiveHostAction extends AbstractAction {

    private final ExecutionEnvironment env;

    public SetActiveHostAction(ExecutionEnvironment env) {
        // The label key is read from ConnectToHostAction's bundle.
        super(NbBundle.getMessage(ConnectToHostAction.class, "SetActiveHostAction.Name")); // NOI18N
        this.env = env;
    }

    @Override
    public boolean isEnabled() {
        // Disabled when this environment is already active. env must not be null, since equals is
        // called on it.
        return !env.equals(HostsRegistry.getInstance().getActiveEnvironment());
    }

    public void actionPerformed(ActionEvent e) {
        HostsRegistry.getInstance().setActive(env);
    }
}
