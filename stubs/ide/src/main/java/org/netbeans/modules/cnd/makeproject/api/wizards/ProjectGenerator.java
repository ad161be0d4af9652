// Stand-in of the IDE host's API (native tools): ProjectGenerator as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class ProjectGenerator {
    private static final ProjectGenerator INSTANCE_ = new ProjectGenerator();
    public org.netbeans.api.project.Project createProject(Object a0) { return null; }
    public static ProjectGenerator getDefault() { return INSTANCE_; }
    public String getValidProjectName(String a0, String a1) { return null; }
    public static class ProjectParameters {
        public ProjectParameters() { }
        public ProjectParameters(String a0, Object a1) { }
        public void setConfigurations(Object a0) {  }
        public void setCustomizerId(String a0) {  }
        public void setFullRemoteNativeProjectPath(String a0) {  }
        public void setHostUID(String a0) {  }
        public void setLogicalFolderItems(Object a0) {  }
        public void setMainFile(String a0) {  }
        public ProjectParameters setMakefileName(String a0) { return this; }
        public ProjectParameters setOpenFlag(boolean a0) { return this; }
        public ProjectParameters setConfiguration(org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration a0) { return this; }
        public ProjectParameters setImportantFiles(java.util.Iterator<String> a0) { return this; }
        public void setSourceFolders(Object a0) {  }
        public ProjectParameters setSourceFoldersFilter(String a0) { return this; }
    }
}
