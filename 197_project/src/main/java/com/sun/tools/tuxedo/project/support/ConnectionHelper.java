package com.sun.tools.tuxedo.project.support;

import java.io.IOException;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.util.Exceptions;

/** Connects a project's remote source host before the project's model is built. */
public enum ConnectionHelper {

    INSTANCE;

    public boolean ensureConnection(ExecutionEnvironment env) {
        ConnectionManager manager = ConnectionManager.getInstance();
        if (!manager.isConnectedTo(env)) {
            try {
                manager.connectTo(env);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ConnectionManager.CancellationException ex) {
                // the user cancelled; the project opens without its remote files
            }
        }
        return manager.isConnectedTo(env);
    }
}
