// Stand-in of the IDE host's API (native tools): MakeProjectCustomizerAdaptor as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui;

public abstract class MakeProjectCustomizerAdaptor {
    public static class CommonProjectActions {
        public static javax.swing.Action closeProjectAction() { return null; }
        public static javax.swing.Action customizeProjectAction() { return null; }
        public static Object forType(String a0) { return null; }
        public static javax.swing.Action newFileAction() { return null; }
        public static javax.swing.Action openSubprojectsAction() { return null; }
        public static javax.swing.Action setAsMainProjectAction() { return null; }
    }
    public static class ComponentBuildActionWrapper {
        public static javax.swing.Action buildAction() { return null; }
        public static javax.swing.Action cleanAction() { return null; }
        public static javax.swing.Action rebuildAction() { return null; }
    }
    public static class Project {
    }
    public static class ProjectOpenedHook {
        public static class TuxedoProjectsUtils {
        }
    }
    public static class TuxedoSourceRefactoringSupport {
        public static javax.swing.Action getRenameComponentAction(Object a0) { return null; }
    }
}
