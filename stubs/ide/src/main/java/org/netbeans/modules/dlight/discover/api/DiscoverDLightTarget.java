// Stand-in of the IDE host's API (native tools): DiscoverDLightTarget, the program run under the studio's memory
// checker. Started, it runs the checker's instrumentation, `discover -o <result> <binary>`, from the tools' bin folder
// (the configuration's discover.path, else the studio's bin folder -Dspro.home) on its host, and tells its listeners
// STARTING, then RUNNING and DONE where the checker ends well, FAILED where it can't run or fails. The instrumented
// program itself is not run here.
package org.netbeans.modules.dlight.discover.api;

import java.io.File;
import java.util.Map;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.windows.InputOutput;

public class DiscoverDLightTarget extends DLightTarget {
    private final DiscoverTargetConfiguration configuration;

    public DiscoverDLightTarget(Object configuration) {
        super(new DLightTargetExecutionService<DiscoverDLightTarget>() {
            public InputOutput start(DiscoverDLightTarget target, ExecutionEnvVariablesProvider provider) {
                target.notifyListeners(new DLightTargetChangeEvent(target, State.STARTING));
                target.notifyListeners(new DLightTargetChangeEvent(target, target.instrument() ? State.DONE : State.FAILED));
                return null;
            }

            public void terminate(DiscoverDLightTarget target) {
            }
        });
        this.configuration = (DiscoverTargetConfiguration) configuration;
        for (Map.Entry<String, String> entry : this.configuration.info.entrySet()) {
            putToInfo(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public ExecutionEnvironment getExecEnv() {
        return configuration.env;
    }

    private boolean instrument() {
        String bin = configuration.info.containsKey("discover.path") ? configuration.info.get("discover.path") : System.getProperty("spro.home"); // NOI18N
        try {
            Process checker = NativeProcessBuilder.newProcessBuilder(configuration.env).setExecutable(bin + File.separator + "discover") // NOI18N
                    .setArguments("-o", configuration.discoverResult, configuration.executableToDiscover).call(); // NOI18N
            notifyListeners(new DLightTargetChangeEvent(this, State.RUNNING));
            return checker.waitFor() == 0;
        } catch (Exception ex) {
            return false;
        }
    }
}
