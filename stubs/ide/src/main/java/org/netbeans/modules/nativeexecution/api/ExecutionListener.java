// Stand-in of the IDE host's API (native tools): ExecutionListener as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class ExecutionListener {
    public void executionFinished(int exitCode) {  }
    public void executionStarted(int pid) {  }
}
