// Stand-in of the IDE host's API (native tools): NativeExecutionDescriptor as its callers use it; it keeps the output
// tab that the service writes the process's output to.
package org.netbeans.modules.nativeexecution.api.execution;

public class NativeExecutionDescriptor {
    org.openide.windows.InputOutput io;

    public NativeExecutionDescriptor controllable(boolean a0) { return this; }
    public NativeExecutionDescriptor frontWindow(boolean a0) { return this; }
    public NativeExecutionDescriptor inputVisible(boolean a0) { return this; }
    public NativeExecutionDescriptor inputOutput(org.openide.windows.InputOutput a0) { io = a0; return this; }
    public NativeExecutionDescriptor outLineBased(boolean a0) { return this; }
    public NativeExecutionDescriptor showProgress(boolean a0) { return this; }
    public NativeExecutionDescriptor postMessageDisplayer(PostMessageDisplayer a0) { return this; }
    public NativeExecutionDescriptor outConvertorFactory(Object a0) { return this; }
    public NativeExecutionDescriptor errConvertorFactory(Object a0) { return this; }
}
