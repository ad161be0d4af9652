// Stand-in of the IDE host's API (native tools): ExecutionListener as its callers use it.
package org.netbeans.modules.cnd.api.execution;

public interface ExecutionListener {
    default void executionFinished(int exitCode) { }
    default void executionStarted() { }
}
