// Stand-in of the IDE host's API (native tools): DefaultMakefileWriter as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public abstract class DefaultMakefileWriter {
    public void writeSubProjectCleanTargets(Object a0, Object a1, Object a2) {  }
    public static class Project {
    }
    public static class ProjectUtils {
        public static Object getInformation(Object a0) { return null; }
    }
    public static class TuxedoProjectsUtils {
    }
}
