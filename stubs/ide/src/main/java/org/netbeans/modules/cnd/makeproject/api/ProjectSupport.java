// Stand-in of the IDE host's API (native tools): ProjectSupport as its callers use it; a custom action runs at once
// (nothing is built first) with an output tab named after the project folder.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectSupport {
    public static Object executeCustomAction(Object project, Object handler) {
        String name = ((org.netbeans.api.project.Project) project).getProjectDirectory().getNameExt();
        ((CustomProjectActionHandler) handler).execute(new ProjectActionEvent(), org.openide.windows.IOProvider.getDefault().getIO(name, false));
        return null;
    }
    public static String toProperPath(Object a0, String a1, String a2) { return null; }
}
