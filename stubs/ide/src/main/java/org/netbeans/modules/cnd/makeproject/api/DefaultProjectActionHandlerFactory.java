// Stand-in of the IDE host's API (native tools): DefaultProjectActionHandlerFactory as its callers use it (a registered
// ProjectActionHandlerFactory; the host's own handler of the predefined actions is not here).
package org.netbeans.modules.cnd.makeproject.api;

public abstract class DefaultProjectActionHandlerFactory implements ProjectActionHandlerFactory {
    public boolean canHandle(ProjectActionEvent.Type type, org.openide.util.Lookup context, org.netbeans.modules.cnd.makeproject.api.configurations.Configuration configuration) {
        return type instanceof ProjectActionEvent.PredefinedType;
    }
}
