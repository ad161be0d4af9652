// Stand-in of the IDE host's API (native tools): ProjectActionHandlerFactory as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface ProjectActionHandlerFactory {
    default boolean canHandle(org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent pae) { return false; }
    default org.netbeans.modules.cnd.makeproject.api.ProjectActionHandler createHandler() { return null; }
}
