// Stand-in of the IDE host's API (native tools): ServerRecord as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class ServerRecord {
    public void checkSetupAfterConnection(Object a0) {  }
    public Object getDisplayName() { return null; }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment() { return null; }
    public org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory getSyncFactory() { return null; }
    public boolean getUserName() { return false; }
    public boolean getX11Forwarding() { return false; }
}
