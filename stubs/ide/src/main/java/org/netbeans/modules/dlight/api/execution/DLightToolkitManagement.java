// Stand-in of the IDE host's API (native tools): DLightToolkitManagement as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightToolkitManagement {
    private static final org.netbeans.modules.dlight.api.execution.DLightToolkitManagement INSTANCE_ = new org.netbeans.modules.dlight.api.execution.DLightToolkitManagement();
    public java.util.concurrent.Future<org.netbeans.modules.dlight.api.execution.DLightToolkitManagement.DLightSessionHandler> createSession(Object a0) { return null; }
    public static org.netbeans.modules.dlight.api.execution.DLightToolkitManagement getInstance() { return INSTANCE_; }
    public void startSession(Object a0) {  }
    public void stopSession(Object a0) {  }
    public static class DLightSessionHandler {
    }
}
