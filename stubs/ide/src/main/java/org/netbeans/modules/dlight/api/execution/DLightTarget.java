// Stand-in of the IDE host's API (native tools): DLightTarget as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightTarget {
    public DLightTarget() { }
    public DLightTarget(Object a0) { }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecEnv() { return null; }
    public void notifyListeners(Object a0) {  }
    public void putToInfo(String a0, String a1) {  }
    public interface DLightTargetExecutionService<T extends DLightTarget> {
        org.openide.windows.InputOutput start(T target, ExecutionEnvVariablesProvider executionEnvProvider);
        void terminate(T target);
    }
    public static class ExecutionEnvVariablesProvider {
    }
    public static enum State {
        INIT, STARTING, RUNNING, DONE, FAILED, STOPPED, TERMINATED
    }
}
