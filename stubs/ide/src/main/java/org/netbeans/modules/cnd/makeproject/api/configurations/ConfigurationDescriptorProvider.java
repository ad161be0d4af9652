// Stand-in of the IDE host's API (native tools): ConfigurationDescriptorProvider holds the make configuration
// descriptor of a project folder (one holding nbproject/), made on first request with the logical folders' items and
// the configurations and source roots that nbproject/configurations.xml holds (the file MakeConfigurationDescriptor.save
// writes), with their outputs and the tool collections they name; a project that holds none has one, Default.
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
            read(new File(dir, "nbproject/configurations.xml"), descriptor); // NOI18N
            if (descriptor.getConfs().getActive() == null) { // a make project always has an active configuration
                descriptor.init(new MakeConfiguration[] {new MakeConfiguration(dir.getPath(), "Default", MakeConfiguration.TYPE_APPLICATION)}, 0); // NOI18N
            }
            fireConfigurationDescriptorLoaded();
        }
        return descriptor;
    }
    public boolean gotDescriptor() { return descriptor != null; }

    /** The items of the saved logical folders, and the saved configurations (name, type, output, tool collection) with the first one active. */
    private static void read(File xml, MakeConfigurationDescriptor descriptor) {
        if (!xml.isFile()) {
            return;
        }
        try {
            org.w3c.dom.Element root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            java.util.List<MakeConfiguration> confs = new java.util.ArrayList<>();
            for (org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof org.w3c.dom.Element)) {
                    continue;
                }
                org.w3c.dom.Element e = (org.w3c.dom.Element) n;
                if ("logicalFolder".equals(e.getTagName())) { // NOI18N
                    Folder folder = descriptor.getLogicalFolders().findFolderByName(e.getAttribute("name")); // NOI18N
                    org.w3c.dom.NodeList paths = e.getElementsByTagName("itemPath"); // NOI18N
                    for (int i = 0; folder != null && i < paths.getLength(); i++) {
                        folder.addItem(new Item(paths.item(i).getTextContent()));
                    }
                } else if ("sourceRoot".equals(e.getTagName())) { // NOI18N
                    descriptor.addSourceRoot(e.getTextContent());
                } else if ("conf".equals(e.getTagName())) { // NOI18N
                    MakeConfiguration c = new MakeConfiguration(descriptor.getBaseDir(), e.getAttribute("name"), Integer.parseInt(e.getAttribute("type"))); // NOI18N
                    org.w3c.dom.NodeList output = e.getElementsByTagName("output"); // NOI18N
                    if (output.getLength() > 0) {
                        (c.isArchiverConfiguration() ? c.getArchiverConfiguration().getOutput() : c.getLinkerConfiguration().getOutput()).setValue(output.item(0).getTextContent());
                    }
                    org.w3c.dom.NodeList compilerSet = e.getElementsByTagName("compilerSet"); // NOI18N
                    if (compilerSet.getLength() > 0) {
                        c.getCompilerSet().setValue(compilerSet.item(0).getTextContent());
                    }
                    confs.add(c);
                }
            }
            descriptor.init(confs.toArray(new MakeConfiguration[0]), 0);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigurationDescriptorProvider.class.getName()).log(java.util.logging.Level.INFO, "Cannot read " + xml, ex);
        }
    }
}
