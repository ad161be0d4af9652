// Stand-in of the IDE host's make project: a folder holding nbproject/project.xml (its name and the id of the customizer
// of its project type). Its lookup holds its information, its configuration descriptor, its properties dialog and what
// the registered customizer of that id adds to it, and its actions (MakeActionProvider).
package org.netbeans.modules.cnd.makeproject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.Icon;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.MakeCustomizerProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.ui.MakeProjectCustomizerAdaptor;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class MakeProject implements Project {

    /** The make projects' icon: a blank placeholder. */
    private static final Icon ICON = new javax.swing.ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));

    private final FileObject dir;
    private final String name;
    private final String customizerId;
    private Lookup lookup;

    MakeProject(FileObject dir) throws IOException {
        this.dir = dir;
        String xml = new String(Files.readAllBytes(projectXml(FileUtil.toFile(dir)).toPath()), StandardCharsets.UTF_8);
        name = element(xml, "name"); // NOI18N
        customizerId = element(xml, "customizerid"); // NOI18N
    }

    private static File projectXml(File dir) {
        return new File(dir, "nbproject/project.xml"); // NOI18N
    }

    private static String element(String xml, String tag) {
        int start = xml.indexOf("<" + tag + ">");
        return start < 0 ? null : xml.substring(start + tag.length() + 2, xml.indexOf("</" + tag + ">"));
    }

    /** Writes the project.xml of a new make project in dir. */
    public static void write(File dir, String name, String customizerId) throws IOException {
        projectXml(dir).getParentFile().mkdirs();
        Files.write(projectXml(dir).toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project>\n  <name>" + name + "</name>\n"
                + (customizerId == null ? "" : "  <customizerid>" + customizerId + "</customizerid>\n") + "</project>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The registered customizer of this project's type, if any. */
    public MakeProjectCustomizerAdaptor getCustomizer() {
        for (MakeProjectCustomizerAdaptor c : Lookup.getDefault().lookupAll(MakeProjectCustomizerAdaptor.class)) {
            if (c.getCustomizerId() != null && c.getCustomizerId().equals(customizerId)) {
                return c;
            }
        }
        return null;
    }

    public FileObject getProjectDirectory() {
        return dir;
    }

    public synchronized Lookup getLookup() {
        if (lookup == null) {
            ConfigurationDescriptorProvider descriptorProvider = new ConfigurationDescriptorProvider(this, dir);
            descriptorProvider.getConfigurationDescriptor(); // loaded as the project is
            Object[] base = {this, descriptorProvider, new MakeCustomizerProvider(this), new MakeActionProvider(this), new ProjectInformation() {
                public String getName() { return name; }
                public String getDisplayName() { return name; }
                public Icon getIcon() { return ICON; }
                public Project getProject() { return MakeProject.this; }
                public void addPropertyChangeListener(java.beans.PropertyChangeListener l) { }
                public void removePropertyChangeListener(java.beans.PropertyChangeListener l) { }
            }, new NativeProject() {
                public Lookup.Provider getProject() { return MakeProject.this; }
                public String getProjectRoot() { return FileUtil.toFile(dir).getPath(); }
                public String getProjectDisplayName() { return name; }
            }};
            MakeProjectCustomizerAdaptor customizer = getCustomizer();
            Object[] all = customizer == null ? null : customizer.getLookup(dir, base);
            lookup = Lookups.fixed(all == null ? base : all);
        }
        return lookup;
    }

    /** Recognizes the folders holding nbproject/project.xml as make projects. */
    public static final class Factory implements ProjectFactory {

        public boolean isProject(FileObject dir) {
            File f = FileUtil.toFile(dir);
            return f != null && projectXml(f).isFile();
        }

        public Project loadProject(FileObject dir, ProjectState state) throws IOException {
            return isProject(dir) ? new MakeProject(dir) : null;
        }

        /**
         * Writes nothing in this stub, whereas a ProjectFactory's saveProject is meant to store
         * the project's unsaved changes to disk.
         */
        public void saveProject(Project project) {
        }
    }
}
