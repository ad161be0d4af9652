// Stand-in of the IDE host's API (native tools): ConnectionNotifier as its callers use it.
package org.netbeans.modules.remote.api;

public class ConnectionNotifier {
    public static void addTask(Object a0, Object a1) {  }
    public abstract static class NamedRunnable implements Runnable {
        public NamedRunnable(String name) { }
    }
}
