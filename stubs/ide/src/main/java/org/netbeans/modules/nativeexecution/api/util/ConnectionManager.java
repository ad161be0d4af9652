// Stand-in of the IDE host's API (native tools): ConnectionManager as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class ConnectionManager {
    public void addConnectionListener(Object a0) {  }
    public boolean connect(Object a0) { return false; }
    public void connectTo(Object a0) {  }
    public void disconnect(Object a0) {  }
    public org.netbeans.modules.nativeexecution.api.util.AsynchronousAction getConnectToAction(Object a0, Runnable a1) { return null; }
    public static org.netbeans.modules.nativeexecution.api.util.ConnectionManager getInstance() { return null; }
    public boolean isConnectedTo(Object a0) { return false; }
    public void removeConnectionListener(Object a0) {  }
    public static class CancellationException {
    }
}
