// Stand-in of the IDE host's API (native tools): connections to hosts; only this machine is ever connected,
// a remote host reports that it can't be reached.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Only this machine is ever connected: connectTo fails with IOException for every remote host,
 * unlike the IDE, which opens a connection to it and can throw CancellationException when that is
 * cancelled; here CancellationException is never thrown.
 */
public class ConnectionManager {

    public static class CancellationException extends Exception {
    }

    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnectedTo(ExecutionEnvironment env) {
        return env.isLocal();
    }

    public void connectTo(ExecutionEnvironment env) throws IOException, CancellationException {
        if (env.isRemote()) {
            throw new IOException("Cannot connect to " + env.getDisplayName()); // NOI18N
        }
        for (ConnectionListener listener : listeners) {
            listener.connected(env);
        }
    }

    public boolean connect(ExecutionEnvironment env) {
        try {
            connectTo(env);
            return true;
        } catch (IOException ex) {
            return false;
        } catch (CancellationException ex) {
            return false;
        }
    }

    public void disconnect(ExecutionEnvironment env) {
        if (env.isRemote()) {
            return;
        }
        for (ConnectionListener listener : listeners) {
            listener.disconnected(env);
        }
    }

    /** An action that connects to the host and then runs onConnect. */
    public AsynchronousAction getConnectToAction(final ExecutionEnvironment env, final Runnable onConnect) {
        return new AsynchronousAction() {
            public void invoke() {
                if (connect(env) && onConnect != null) {
                    onConnect.run();
                }
            }
        };
    }
}
