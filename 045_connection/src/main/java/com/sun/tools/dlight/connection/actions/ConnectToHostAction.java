/*
 * Swing action that connects to one execution environment and then requests host information for
 * it. The work runs inside a ProgressDialog parented to the main window.
 */
package com.sun.tools.dlight.connection.actions;

import com.sun.tools.dlight.connection.ui.ProgressDialog;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public final class ConnectToHostAction extends AbstractAction {

    private final ExecutionEnvironment env;

    public ConnectToHostAction(ExecutionEnvironment env) {
        super(loc("ConnectToHostAction.Name")); // NOI18N
        this.env = env;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only while the environment is not connected, so it is offered only for
        // disconnected hosts.
        return !ConnectionManager.getInstance().isConnectedTo(env);
    }

    public void actionPerformed(ActionEvent e) {

        Runnable worker = new Runnable() {

            public void run() {
                // A failed or refused connection ends the worker quietly, and host info is
                // requested only after a successful connect.
                if (!ConnectionManager.getInstance().connect(env)) {
                    return;
                }

                try {
                    // The return value is unused and the call is made only to load host info. I/O
                    // errors are reported and cancellation is ignored.
                    HostInfoUtils.getHostInfo(env);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ConnectionManager.CancellationException ex) {
                }
            }
        };

        // The environment's display name is filled into the localized title. The worker is handed
        // to the dialog to run.
        ProgressDialog progressDialog = new ProgressDialog(
                loc("ConnectToHostAction.ConnectingDialog.Title", // NOI18N
                env.getDisplayName()), worker,
                WindowManager.getDefault().getMainWindow());

        progressDialog.setVisible(true);
    }

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(ConnectToHostAction.class, key, params);
    }
}
