// Stand-in of the IDE host's API (native tools): ProjectGenerator makes a blank make project, a folder with nbproject/
// whose lookup holds its configuration descriptor; saving the descriptor writes the project's files.
package org.netbeans.modules.cnd.makeproject.api;

import java.io.File;
import java.io.IOException;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ProjectGenerator {
    /** Makes projectFolder/projectName; its descriptor's save writes the makefile named makefileName there. */
    public static Project createBlankProject(String projectName, String makefileName, String projectFolder) throws IOException {
        File dir = new File(projectFolder, projectName);
        File nbproject = new File(dir, "nbproject"); // NOI18N
        if (!nbproject.isDirectory() && !nbproject.mkdirs()) {
            throw new IOException("Cannot create " + nbproject);
        }
        final FileObject fo = FileUtil.toFileObject(dir);
        final Object[] lookup = new Object[1];
        Project project = new Project() {
            public FileObject getProjectDirectory() { return fo; }
            public Lookup getLookup() { return (Lookup) lookup[0]; }
        };
        ConfigurationDescriptorProvider provider = new ConfigurationDescriptorProvider(project, fo);
        lookup[0] = Lookups.fixed(provider);
        provider.getConfigurationDescriptor().setMakefileName(makefileName);
        return project;
    }
}
