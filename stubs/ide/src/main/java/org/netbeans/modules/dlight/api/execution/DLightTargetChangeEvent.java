// Stand-in of the IDE host's API (native tools): DLightTargetChangeEvent as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightTargetChangeEvent {
    public final DLightTarget target;
    public final DLightTarget.State state;
    public final int status;
    public DLightTargetChangeEvent(DLightTarget target, DLightTarget.State state) { this(target, state, 0); }
    public DLightTargetChangeEvent(DLightTarget target, DLightTarget.State state, int status) {
        this.target = target;
        this.state = state;
        this.status = status;
    }
}
