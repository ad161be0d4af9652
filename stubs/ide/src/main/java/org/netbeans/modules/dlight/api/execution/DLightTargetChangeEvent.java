// Stand-in of the IDE host's API (native tools): DLightTargetChangeEvent as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightTargetChangeEvent {
    public DLightTargetChangeEvent() { }
    public DLightTargetChangeEvent(Object a0, Object a1) { }
    public static Object state;
    public static int status;
    public static DLightTarget target;
}
