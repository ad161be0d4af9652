// Stand-in of the IDE host's API (native tools): DiscoverDLightTarget, the program run under the studio's memory
// checker. The checker is not here: started, the target tells its listeners that it failed.
package org.netbeans.modules.dlight.discover.api;

import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.openide.windows.InputOutput;

public class DiscoverDLightTarget extends DLightTarget {
    public DiscoverDLightTarget(Object configuration) {
        super(new DLightTargetExecutionService<DiscoverDLightTarget>() {
            public InputOutput start(DiscoverDLightTarget target, ExecutionEnvVariablesProvider provider) {
                target.notifyListeners(new DLightTargetChangeEvent(target, State.FAILED));
                return null;
            }

            public void terminate(DiscoverDLightTarget target) {
            }
        });
    }
}
