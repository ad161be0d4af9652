// Stand-in of the IDE host's API (native tools): ConfigurationDescriptorProvider holds the make configuration
// descriptor of a project folder (one holding nbproject/), made empty on first request: saved projects are not read back.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.io.File;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ConfigurationDescriptorProvider {
    private Object project;
    private FileObject folder;
    private MakeConfigurationDescriptor descriptor;
    public ConfigurationDescriptorProvider() { }
    public ConfigurationDescriptorProvider(MakeConfigurationDescriptor descriptor) { this.descriptor = descriptor; }
    public ConfigurationDescriptorProvider(Object project, Object folder) {
        this.project = project;
        this.folder = (FileObject) folder;
    }
    protected void fireConfigurationDescriptorLoaded() { }
    public synchronized MakeConfigurationDescriptor getConfigurationDescriptor() {
        File dir = folder == null ? null : FileUtil.toFile(folder);
        if (descriptor == null && dir != null && new File(dir, "nbproject").isDirectory()) { // NOI18N
            descriptor = new MakeConfigurationDescriptor(dir.getPath());
            descriptor.project = (org.netbeans.api.project.Project) project;
            fireConfigurationDescriptorLoaded();
        }
        return descriptor;
    }
    public boolean gotDescriptor() { return descriptor != null; }
}
