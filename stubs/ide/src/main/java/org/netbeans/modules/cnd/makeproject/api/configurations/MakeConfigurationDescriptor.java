// Stand-in of the IDE host's API (native tools): MakeConfigurationDescriptor as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakeConfigurationDescriptor {
    private final Configurations confs = new Configurations();
    public MakeConfigurationDescriptor() { }
    public MakeConfigurationDescriptor(Object a0) { }
    public void closed() {  }
    public java.util.List<String> getAbsoluteSourceRoots() { return null; }
    public MakeConfiguration getActiveConfiguration() { return null; }
    public org.openide.filesystems.FileObject getBaseDirFileObject() { return null; }
    public Configurations getConfs() { return confs; }
    public Folder getLogicalFolders() { return null; }
    public static MakeConfigurationDescriptor getMakeConfigurationDescriptor(Object a0) { return null; }
    public org.netbeans.api.project.Project getProject() { return null; }
    public org.openide.filesystems.FileObject getProjectDirFileObject() { return null; }
    public Item[] getProjectItems() { return null; }
    public void init(Object a0, int a1) {  }
    public boolean okToChange() { return false; }
    public boolean save() { return false; }
    public void setModified(boolean a0) {  }
}
