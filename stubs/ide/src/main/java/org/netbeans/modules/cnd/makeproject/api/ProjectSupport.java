// Stand-in of the IDE host's API (native tools): ProjectSupport as its callers use it; a custom action runs at once
// (nothing is built first) with an output tab named after the project folder.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectSupport {
    public static Object executeCustomAction(Object project, Object handler) {
        String name = ((org.netbeans.api.project.Project) project).getProjectDirectory().getNameExt();
        ((CustomProjectActionHandler) handler).execute(new ProjectActionEvent(), org.openide.windows.IOProvider.getDefault().getIO(name, false));
        return null;
    }
    /** The path, normalized, as the path mode has a project keep it: absolute ("ABS"), else relative to the base folder (an FSPath). */
    public static String toProperPath(Object base, String path, String pathMode) {
        java.nio.file.Path p = java.nio.file.Paths.get(org.netbeans.modules.cnd.utils.cache.CndFileUtils.normalizeAbsolutePath(path));
        String relative = java.nio.file.Paths.get(((org.netbeans.modules.cnd.utils.FSPath) base).getPath()).relativize(p).toString();
        return "ABS".equals(pathMode) ? p.toString() : relative.isEmpty() ? "." : relative; // NOI18N
    }
}
