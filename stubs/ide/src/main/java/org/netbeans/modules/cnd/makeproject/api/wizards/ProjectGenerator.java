// Stand-in of the IDE host's API (native tools): ProjectGenerator makes a make project in the folder its parameters name:
// nbproject/project.xml, the configurations and the logical folders' items, saved as the descriptor saves them. Its
// source folders are the project's source roots, their files (all but the folders the filter names) source items, and
// its important files (a build log) external items, each path kept as the path mode says.
package org.netbeans.modules.cnd.makeproject.api.wizards;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.makeproject.MakeProject;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.MakeProjectOptions;
import org.netbeans.modules.cnd.makeproject.api.ProjectSupport;
import org.netbeans.modules.cnd.makeproject.api.SourceFolderInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ProjectGenerator {
    private static final ProjectGenerator INSTANCE = new ProjectGenerator();
    public Project createProject(Object params) throws IOException {
        ProjectParameters p = (ProjectParameters) params;
        FileObject dir = FileUtil.createFolder(p.folder.getFileSystem().getRoot(), p.folder.getPath());
        MakeProject.write(FileUtil.toFile(dir), p.name, p.customizerId);
        new File(FileUtil.toFile(dir), "nbproject/configurations.xml").delete(); // a new project: no folder, item or configuration of an old one // NOI18N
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
        while (p.sourceFolders != null && p.sourceFolders.hasNext()) {
            SourceFolderInfo info = p.sourceFolders.next();
            File folder = FileUtil.toFile(info.getFileObject());
            d.addSourceRoot(ProjectSupport.toProperPath(p.folder, folder.getPath(), MakeProjectOptions.getPathMode()));
            addFiles(d, p, folder, info.isAddSubfoldersSelected());
        }
        while (p.importantFiles != null && p.importantFiles.hasNext()) {
            d.getLogicalFolders().findFolderByName("ExternalFiles").addItem(new Item(ProjectSupport.toProperPath(p.folder, p.importantFiles.next(), MakeProjectOptions.getPathMode()))); // NOI18N
        }
        d.save();
        return project;
    }
    /** The files of the folder as source items, and those of its subfolders when asked, but for the folders the filter names. */
    private static void addFiles(MakeConfigurationDescriptor d, ProjectParameters p, File folder, boolean subfolders) {
        File[] files = folder.listFiles();
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isFile()) {
                d.getLogicalFolders().findFolderByName("SourceFiles").addItem(new Item(ProjectSupport.toProperPath(p.folder, f.getPath(), MakeProjectOptions.getPathMode()))); // NOI18N
            } else if (subfolders && (p.sourceFoldersFilter == null || !f.getName().matches(p.sourceFoldersFilter))) {
                addFiles(d, p, f, true);
            }
        }
    }
    public static ProjectGenerator getDefault() { return INSTANCE; }
    /** The name, or the first of name_1, name_2… that names nothing yet in the parent folder. */
    public String getValidProjectName(String parent, String name) {
        String valid = name;
        for (int i = 1; new File(parent, valid).exists(); i++) {
            valid = name + "_" + i; // NOI18N
        }
        return valid;
    }
    public static class ProjectParameters {
        private String name;
        private FSPath folder;
        private String makefileName = "Makefile"; // NOI18N
        private String customizerId;
        private MakeConfiguration[] confs;
        private Iterator<? extends LogicalFolderItemsInfo> items;
        private Iterator<String> importantFiles;
        private Iterator<? extends SourceFolderInfo> sourceFolders;
        private String sourceFoldersFilter;
        public ProjectParameters() { }
        public ProjectParameters(String projectName, Object projectFolder) {
            name = projectName;
            folder = (FSPath) projectFolder;
        }
        public void setConfigurations(Object configurations) { confs = (MakeConfiguration[]) configurations; }
        public void setCustomizerId(String id) { customizerId = id; }
        public void setFullRemoteNativeProjectPath(String path) {  }
        public void setHostUID(String hostUID) {  }
        @SuppressWarnings("unchecked")
        public void setLogicalFolderItems(Object logicalFolderItems) { items = (Iterator<? extends LogicalFolderItemsInfo>) logicalFolderItems; }
        public void setMainFile(String mainFile) {  }
        public ProjectParameters setMakefileName(String name) { makefileName = name; return this; }
        public ProjectParameters setOpenFlag(boolean open) { return this; }
        public ProjectParameters setConfiguration(MakeConfiguration conf) {
            confs = new MakeConfiguration[] {conf};
            return this;
        }
        public ProjectParameters setImportantFiles(Iterator<String> files) {
            importantFiles = files;
            return this;
        }
        @SuppressWarnings("unchecked")
        public void setSourceFolders(Object folders) { sourceFolders = (Iterator<? extends SourceFolderInfo>) folders; }
        /** A regular expression of the names of the folders to leave out of the source folders. */
        public ProjectParameters setSourceFoldersFilter(String filter) {
            sourceFoldersFilter = filter;
            return this;
        }
    }
}
