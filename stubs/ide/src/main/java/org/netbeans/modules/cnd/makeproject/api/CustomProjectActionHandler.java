// Stand-in of the IDE host's API (native tools): CustomProjectActionHandler, a module's own action on a project.
package org.netbeans.modules.cnd.makeproject.api;

public interface CustomProjectActionHandler {
    void execute(ProjectActionEvent ev, org.openide.windows.InputOutput io);
}
