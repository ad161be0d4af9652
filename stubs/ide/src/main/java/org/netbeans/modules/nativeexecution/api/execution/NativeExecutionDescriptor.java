// Stand-in of the IDE host's API (native tools): NativeExecutionDescriptor as its callers use it; it keeps the output
// tab that the service writes the process's output to.
package org.netbeans.modules.nativeexecution.api.execution;

public class NativeExecutionDescriptor {
    org.openide.windows.InputOutput io;

    public NativeExecutionDescriptor controllable(boolean controllable) { return this; }
    public NativeExecutionDescriptor frontWindow(boolean frontWindow) { return this; }
    public NativeExecutionDescriptor inputVisible(boolean inputVisible) { return this; }
    public NativeExecutionDescriptor inputOutput(org.openide.windows.InputOutput inputOutput) { io = inputOutput; return this; }
    public NativeExecutionDescriptor outLineBased(boolean outLineBased) { return this; }
    public NativeExecutionDescriptor showProgress(boolean showProgress) { return this; }
    public NativeExecutionDescriptor postMessageDisplayer(PostMessageDisplayer displayer) { return this; }
    public NativeExecutionDescriptor outConvertorFactory(Object convertorFactory) { return this; }
    public NativeExecutionDescriptor errConvertorFactory(Object convertorFactory) { return this; }
}
