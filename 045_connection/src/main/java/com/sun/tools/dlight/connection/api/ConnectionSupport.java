/*
 * Static entry points that hand out the connection actions, plus a helper that connects an
 * environment by reusing the connect action.
 */
package com.sun.tools.dlight.connection.api;

import com.sun.tools.dlight.connection.actions.ConnectToHostAction;
import com.sun.tools.dlight.connection.actions.ManageConnectionsAction;
import com.sun.tools.dlight.connection.ui.wizard.NewConnectionWizardAction;

import javax.swing.Action;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.actions.SystemAction;

/**
 * Provides support for frequent connection-related stuff, such as access to
 * actions.
 */
public final class ConnectionSupport {
    private ConnectionSupport() {

    }

    public static Action getNewConnectionWizardAction() {
        // Looked up through the class rather than constructed here.
        return NewConnectionWizardAction.get(NewConnectionWizardAction.class);
    }

    public static Action getManageConnectionsAction() {
        return SystemAction.get(ManageConnectionsAction.class);
    }

    public static Action getConnectToHostAction(ExecutionEnvironment env) {
        // A new action on each call, because each action is bound to one environment.
        return new ConnectToHostAction(env);
    }

    /**
     * Returns true at once if already connected. Otherwise it runs the connect action directly and
     * judges success by the state right after it returns.
     */
    public static boolean connect(ExecutionEnvironment activeEnv) {
        if (ConnectionManager.getInstance().isConnectedTo(activeEnv)) {
            return true;
        }

        // A null event is passed because the action never reads it.
        ConnectionSupport.getConnectToHostAction(activeEnv).actionPerformed(null);
        // Success needs both a live connection and available host info. A connect that worked but
        // left no host info still counts as failure.
        return ConnectionManager.getInstance().isConnectedTo(activeEnv) &&
                HostInfoUtils.isHostInfoAvailable(activeEnv);
    }
    
}
