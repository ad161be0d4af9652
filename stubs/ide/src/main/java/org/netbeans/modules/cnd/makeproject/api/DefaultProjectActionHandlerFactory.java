// Stand-in of the IDE host's API (native tools): DefaultProjectActionHandlerFactory as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public abstract class DefaultProjectActionHandlerFactory {
    public boolean canHandle(ProjectActionEvent.Type type, org.openide.util.Lookup context, org.netbeans.modules.cnd.makeproject.api.configurations.Configuration configuration) {
        return type instanceof ProjectActionEvent.PredefinedType;
    }
}
