// Stand-in of the IDE host's API (native tools): ProjectActionHandler as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface ProjectActionHandler {
    void init(ProjectActionEvent pae, ProjectActionEvent[] paes, java.util.Collection<BuildActionsProvider.OutputStreamHandler> outputHandlers);
    void execute(org.openide.windows.InputOutput io);
    boolean canCancel();
    void cancel();
    void addExecutionListener(org.netbeans.modules.nativeexecution.api.ExecutionListener l);
    void removeExecutionListener(org.netbeans.modules.nativeexecution.api.ExecutionListener l);
}
