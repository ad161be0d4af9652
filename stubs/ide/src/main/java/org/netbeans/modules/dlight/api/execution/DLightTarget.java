// Stand-in of the IDE host's API (native tools): what a tool session runs. Its listeners (the session's
// collectors) hear its state changes, its info goes to the session's service info, and the session starts and
// terminates it through the execution service it was made with.
package org.netbeans.modules.dlight.api.execution;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.windows.InputOutput;

public class DLightTarget {

    private final DLightTargetExecutionService<DLightTarget> executionService;
    private final List<DLightTargetListener> listeners = new CopyOnWriteArrayList<DLightTargetListener>();
    private final Map<String, String> info = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    public DLightTarget(DLightTargetExecutionService<? extends DLightTarget> executionService) {
        this.executionService = (DLightTargetExecutionService<DLightTarget>) executionService;
    }

    public ExecutionEnvironment getExecEnv() {
        return null;
    }

    public void addTargetListener(DLightTargetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTargetListener(DLightTargetListener listener) {
        listeners.remove(listener);
    }

    protected final void notifyListeners(DLightTargetChangeEvent event) {
        for (DLightTargetListener listener : listeners) {
            listener.targetStateChanged(event);
        }
    }

    protected final void putToInfo(String name, String value) {
        synchronized (info) {
            info.put(name, value);
        }
    }

    public Map<String, String> getInfo() {
        synchronized (info) {
            return new LinkedHashMap<String, String>(info);
        }
    }

    /** The session's way to start a target: through its execution service. */
    public static InputOutput start(DLightTarget target, ExecutionEnvVariablesProvider executionEnvProvider) {
        return target.executionService.start(target, executionEnvProvider);
    }

    /** The session's way to end a target, such as a TerminatedTarget once its collectors are done. */
    public static void terminate(DLightTarget target) {
        target.executionService.terminate(target);
    }

    public interface DLightTargetExecutionService<T extends DLightTarget> {
        InputOutput start(T target, ExecutionEnvVariablesProvider executionEnvProvider);
        void terminate(T target);
    }
    public static class ExecutionEnvVariablesProvider {
    }
    public static enum State {
        INIT, STARTING, RUNNING, DONE, FAILED, STOPPED, TERMINATED
    }
}
