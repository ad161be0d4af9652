// Stand-in of the IDE host's API (native tools): ConnectionNotifier as its callers use it; a task for a host runs once the host is connected, which here is this machine only.
package org.netbeans.modules.remote.api;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;

public class ConnectionNotifier {
    public static void addTask(ExecutionEnvironment env, NamedRunnable task) {
        if (ConnectionManager.getInstance().isConnectedTo(env)) {
            task.run();
        }
    }
    public abstract static class NamedRunnable implements Runnable {
        public NamedRunnable(String name) { }
        protected abstract void runImpl();
        @Override
        public void run() { runImpl(); }
    }
}
