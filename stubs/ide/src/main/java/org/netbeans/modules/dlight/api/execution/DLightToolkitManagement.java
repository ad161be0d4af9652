// Stand-in of the IDE host's API (native tools): DLightToolkitManagement as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightToolkitManagement {
    private static final DLightToolkitManagement INSTANCE_ = new DLightToolkitManagement();
    public java.util.concurrent.Future<DLightToolkitManagement.DLightSessionHandler> createSession(Object a0) { return null; }
    public static DLightToolkitManagement getInstance() { return INSTANCE_; }
    public void startSession(Object a0) {  }
    public void stopSession(Object a0) {  }
    public static class DLightSessionHandler {
    }
}
