// Stand-in of the IDE host's API (native tools): ProjectGenerator makes a make project in the folder its parameters name:
// nbproject/project.xml, the configurations and the logical folders' items, saved as the descriptor saves them.
package org.netbeans.modules.cnd.makeproject.api.wizards;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.makeproject.MakeProject;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ProjectGenerator {
    private static final ProjectGenerator INSTANCE_ = new ProjectGenerator();
    public Project createProject(Object a0) throws IOException {
        ProjectParameters p = (ProjectParameters) a0;
        FileObject dir = FileUtil.createFolder(p.folder.getFileSystem().getRoot(), p.folder.getPath());
        MakeProject.write(FileUtil.toFile(dir), p.name, p.customizerId);
        if (p.customizerId != null) { // the mark of the project's type in its folder, which the type's resolvers look for
            FileUtil.createData(dir, "cndcustomizerid." + p.customizerId);
        }
        dir.refresh();
        Project project = ProjectManager.getDefault().findProject(dir);
        MakeConfigurationDescriptor d = project.getLookup().lookup(ConfigurationDescriptorProvider.class).getConfigurationDescriptor();
        d.setMakefileName(p.makefileName);
        d.init(p.confs == null ? new MakeConfiguration[0] : p.confs, 0);
        while (p.items != null && p.items.hasNext()) {
            LogicalFolderItemsInfo info = p.items.next();
            d.getLogicalFolders().findFolderByName(info.getLogicalFolderName()).addItem(new Item(info.getItemPath()));
        }
        d.save();
        return project;
    }
    public static ProjectGenerator getDefault() { return INSTANCE_; }
    public String getValidProjectName(String a0, String a1) { return null; }
    public static class ProjectParameters {
        private String name;
        private FSPath folder;
        private String makefileName = "Makefile"; // NOI18N
        private String customizerId;
        private MakeConfiguration[] confs;
        private Iterator<? extends LogicalFolderItemsInfo> items;
        public ProjectParameters() { }
        public ProjectParameters(String a0, Object a1) {
            name = a0;
            folder = (FSPath) a1;
        }
        public void setConfigurations(Object a0) { confs = (MakeConfiguration[]) a0; }
        public void setCustomizerId(String a0) { customizerId = a0; }
        public void setFullRemoteNativeProjectPath(String a0) {  }
        public void setHostUID(String a0) {  }
        @SuppressWarnings("unchecked")
        public void setLogicalFolderItems(Object a0) { items = (Iterator<? extends LogicalFolderItemsInfo>) a0; }
        public void setMainFile(String a0) {  }
        public ProjectParameters setMakefileName(String a0) { makefileName = a0; return this; }
        public ProjectParameters setOpenFlag(boolean a0) { return this; }
        public ProjectParameters setConfiguration(org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration a0) { return this; }
        public ProjectParameters setImportantFiles(java.util.Iterator<String> a0) { return this; }
        public void setSourceFolders(Object a0) {  }
        public ProjectParameters setSourceFoldersFilter(String a0) { return this; }
    }
}
