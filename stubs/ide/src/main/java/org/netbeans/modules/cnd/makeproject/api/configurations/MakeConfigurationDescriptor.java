// Stand-in of the IDE host's API (native tools): MakeConfigurationDescriptor holds a make project's logical folders,
// configurations and source roots; save() writes them to nbproject/configurations.xml and writes the project's makefile
// (none when its makefile name is empty), which builds the active configuration: its custom build and clean commands,
// or one compile a source item, then the link or archive.
// A project type whose customizer names a makefile writer has its makefile written by it instead.
// The database supports of the default lookup add their variables, their libraries and their precompiler rules; a source
// item they precompile is compiled from their output.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import org.netbeans.modules.cnd.makeproject.api.ui.DatabaseProjectProviderEx;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class MakeConfigurationDescriptor {
    org.netbeans.api.project.Project project;
    private String baseDir;
    private String makefileName = "Makefile"; // NOI18N
    private final Folder logicalFolders = new Folder(this, "root"); // NOI18N
    private MakeConfiguration[] confs = new MakeConfiguration[0];
    private final Configurations configurations = new Configurations();
    private final List<String> sourceRoots = new java.util.ArrayList<>();
    {
        for (String name : new String[] {"SourceFiles", "HeaderFiles", "ResourceFiles", "ExternalFiles"}) { // NOI18N
            logicalFolders.getFolders().add(new Folder(this, name));
        }
    }
    public MakeConfigurationDescriptor() { }
    public MakeConfigurationDescriptor(Object baseDir) { this.baseDir = String.valueOf(baseDir); }
    public void closed() {  }
    /** Adds a folder of the project's sources, absolute or relative to the project folder. */
    public void addSourceRoot(String path) { sourceRoots.add(path); }
    /** The source roots, absolute and normalized. */
    public java.util.List<String> getAbsoluteSourceRoots() {
        List<String> roots = new java.util.ArrayList<>();
        for (String root : sourceRoots) {
            roots.add(new File(baseDir).toPath().resolve(root).normalize().toString());
        }
        return roots;
    }
    public MakeConfiguration getActiveConfiguration() { return configurations.getActive(); }
    public String getBaseDir() { return baseDir; }
    public org.openide.filesystems.FileObject getBaseDirFileObject() { return baseDir == null ? null : FileUtil.toFileObject(new File(baseDir)); }
    public Configurations getConfs() { return configurations; }
    public Folder getLogicalFolders() { return logicalFolders; }
    public static MakeConfigurationDescriptor getMakeConfigurationDescriptor(Object project) {
        ConfigurationDescriptorProvider p = ((org.netbeans.api.project.Project) project).getLookup().lookup(ConfigurationDescriptorProvider.class);
        return p == null ? null : p.getConfigurationDescriptor();
    }
    public org.netbeans.api.project.Project getProject() { return project; }
    public org.openide.filesystems.FileObject getProjectDirFileObject() { return getBaseDirFileObject(); }
    public Item[] getProjectItems() { return logicalFolders.getAllItemsAsArray(); }
    public void init(Object confs, int active) {
        this.confs = (MakeConfiguration[]) confs;
        configurations.init(this.confs, active);
    }
    /**
     * Always true in this stub; the IDE's descriptor first checks that the project may be changed.
     */
    public boolean okToChange() { return true; }
    public void setMakefileName(String makefileName) { this.makefileName = makefileName; }
    /**
     * This stub writes its own short configurations.xml and the makefile named by makefileName in
     * the project folder; the IDE writes the full project metadata and generates its configuration
     * makefiles under nbproject.
     */
    public boolean save() {
        try {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configurationDescriptor>\n");
            for (Folder f : logicalFolders.getFolders()) {
                folder(xml, f, "  ");
            }
            for (String root : sourceRoots) {
                xml.append("  <sourceRoot>").append(esc(root)).append("</sourceRoot>\n");
            }
            for (MakeConfiguration c : confs) {
                xml.append("  <conf name=\"").append(esc(c.getName())).append("\" type=\"").append(c.getConfigurationType().getValue()).append("\">\n");
                el(xml, "cTool", c.getCCompilerConfiguration().getTool().getValue());
                el(xml, "cOptions", c.getCCompilerConfiguration().getCommandLineConfiguration().getValue());
                el(xml, "ccTool", c.getCCCompilerConfiguration().getTool().getValue());
                el(xml, "ccOptions", c.getCCCompilerConfiguration().getCommandLineConfiguration().getValue());
                el(xml, "output", output(c));
                el(xml, "compilerSet", c.getCompilerSet().name);
                for (String dir : c.getLinkerConfiguration().getAdditionalLibs().getValue()) {
                    el(xml, "libDir", dir);
                }
                for (LibraryItem lib : c.getLinkerConfiguration().getLibrariesConfiguration().getValue()) {
                    el(xml, "library", lib.toString());
                }
                el(xml, "buildWorkingDir", c.getMakefileConfiguration().getBuildCommandWorkingDir().getValue());
                el(xml, "buildCommand", c.getMakefileConfiguration().getBuildCommand().getValue());
                el(xml, "cleanCommand", c.getMakefileConfiguration().getCleanCommand().getValue());
                for (Item item : getProjectItems()) {
                    ItemConfiguration ic = item.getItemConfiguration(c);
                    xml.append("    <item path=\"").append(esc(item.path)).append("\">\n");
                    for (String dir : includes(item, ic)) {
                        xml.append("      <incDir>").append(esc(dir)).append("</incDir>\n");
                    }
                    xml.append("    </item>\n");
                }
                xml.append("  </conf>\n");
            }
            xml.append("</configurationDescriptor>\n");
            Files.write(new File(baseDir, "nbproject/configurations.xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8)); // NOI18N
            MakeConfiguration c = getActiveConfiguration();
            if (c != null && !makefileName.isEmpty()) { // an empty name: the project has no makefile of its own
                DefaultMakefileWriter writer = makefileWriter();
                Files.write(new File(baseDir, makefileName).toPath(), (writer == null ? makefile(c) : writer.write(this, c)).getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace(System.err);
            return false;
        }
    }
    /**
     * Ignored in this stub; the IDE records the flag so that the descriptor is saved later.
     */
    public void setModified(boolean modified) {  }

    /** The makefile writer that the customizer of the project's type names, if any. */
    private DefaultMakefileWriter makefileWriter() throws IOException {
        org.netbeans.modules.cnd.makeproject.api.ui.MakeProjectCustomizerAdaptor customizer = project instanceof org.netbeans.modules.cnd.makeproject.MakeProject
                ? ((org.netbeans.modules.cnd.makeproject.MakeProject) project).getCustomizer() : null;
        if (customizer == null || customizer.getMakefileWriter() == null) {
            return null;
        }
        try {
            return (DefaultMakefileWriter) Class.forName(customizer.getMakefileWriter(), true, customizer.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IOException(ex);
        }
    }

    private static List<String> includes(Item item, ItemConfiguration ic) {
        return (item.path.endsWith(".c") ? ic.getCCompilerConfiguration() : ic.getCCCompilerConfiguration()).getIncludeDirectories().getValue(); // NOI18N
    }

    private static String output(MakeConfiguration c) {
        return c.getConfigurationType().getValue() == MakeConfiguration.TYPE_STATIC_LIB ? c.getArchiverConfiguration().getOutput().getValue()
                : c.getLinkerConfiguration().getOutput().getValue();
    }

    private String makefile(MakeConfiguration c) throws IOException {
        StringBuilder mk = new StringBuilder("# Builds the configuration " + c.getName() + " of this project.\n\n");
        MakefileConfiguration m = c.getMakefileConfiguration();
        if (c.getConfigurationType().getValue() == MakeConfiguration.TYPE_MAKEFILE) {
            String cd = m.getBuildCommandWorkingDir().getValue() == null ? "" : "cd " + m.getBuildCommandWorkingDir().getValue() + " && "; // NOI18N
            return mk.append("build:\n\t").append(cd).append(m.getBuildCommand().getValue())
                    .append("\n\nclean:\n\t").append(cd).append(m.getCleanCommand().getValue()).append('\n').toString();
        }
        Collection<? extends DatabaseProjectProviderEx> db = Lookup.getDefault().lookupAll(DatabaseProjectProviderEx.class);
        StringWriter variables = new StringWriter();
        StringWriter dbRules = new StringWriter();
        for (DatabaseProjectProviderEx p : db) {
            p.writePrivateVariables(c, variables);
            p.writePrelude(this, c, variables);
            p.writeProCTargets(this, c, dbRules);
        }
        mk.append(variables);
        String dir = "build/" + c.getName() + "/"; // NOI18N
        StringBuilder objects = new StringBuilder();
        StringBuilder rules = new StringBuilder();
        BasicCompilerConfiguration linker = c.getCCompilerConfiguration();
        // This stub compiles only the items of the SourceFiles folder and does not skip excluded
        // items; the IDE's makefile compiles each item whose tool is a compiler, in any folder,
        // unless it is excluded.
        for (Item item : getLogicalFolders().findFolderByName("SourceFiles").getAllItemsAsArray()) { // NOI18N
            String name = new File(item.path).getName();
            String object = dir + name.substring(0, name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.')) + ".o"; // NOI18N
            String source = item.path;
            String options = "";
            for (DatabaseProjectProviderEx p : db) {
                if (p.isProCItem(item)) {
                    source = p.getProCOutput(item, c);
                    options += p.getCompileOptions(item, c);
                }
            }
            BasicCompilerConfiguration cc = source.endsWith(".c") ? c.getCCompilerConfiguration() : c.getCCCompilerConfiguration(); // NOI18N
            if (cc != c.getCCompilerConfiguration()) {
                linker = cc;
            }
            objects.append(' ').append(object);
            rules.append(object).append(": ").append(source).append("\n\tmkdir -p ").append(dir).append("\n\t")
                    .append(cc.getTool().getValue()).append(' ').append(cc.getCommandLineConfiguration().getValue()).append(options);
            for (String inc : includes(item, item.getItemConfiguration(c))) {
                rules.append(" -I").append(inc);
            }
            rules.append(" -c -o $@ ").append(source).append("\n\n");
        }
        String output = output(c);
        mk.append("OBJECTS =").append(objects).append("\n\nbuild: ").append(output).append("\n\n")
                .append(output).append(": $(OBJECTS)\n\t");
        if (c.getConfigurationType().getValue() == MakeConfiguration.TYPE_STATIC_LIB) {
            mk.append("ar -rc ").append(output).append(" $(OBJECTS)");
        } else {
            mk.append(linker.getTool().getValue()).append(c.getConfigurationType().getValue() == MakeConfiguration.TYPE_DYNAMIC_LIB ? " -G " : " ")
                    .append(linker.getCommandLineConfiguration().getValue()).append("-o ").append(output).append(" $(OBJECTS)");
            for (String libDir : c.getLinkerConfiguration().getAdditionalLibs().getValue()) {
                mk.append(" -L").append(libDir);
            }
            StringBuilder libs = new StringBuilder();
            for (DatabaseProjectProviderEx p : db) {
                libs.append(p.getLibraryOptionsPrefix(this, c));
            }
            for (LibraryItem lib : c.getLinkerConfiguration().getLibrariesConfiguration().getValue()) {
                libs.append(lib).append(' ');
            }
            for (DatabaseProjectProviderEx p : db) {
                libs.append(p.getLibraryOptionsPostfix(this, c));
            }
            if (libs.length() > 0) {
                mk.append(' ').append(libs.toString().trim());
            }
        }
        return mk.append("\n\n").append(rules).append(dbRules).append("clean:\n\trm -f ").append(output).append(" $(OBJECTS)\n").toString();
    }

    private static void folder(StringBuilder xml, Folder f, String indent) {
        xml.append(indent).append("<logicalFolder name=\"").append(esc(f.getName())).append("\">\n");
        for (Folder sub : f.getFolders()) {
            folder(xml, sub, indent + "  ");
        }
        for (Item item : f.items) {
            xml.append(indent).append("  <itemPath>").append(esc(item.path)).append("</itemPath>\n");
        }
        xml.append(indent).append("</logicalFolder>\n");
    }

    private static void el(StringBuilder xml, String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append("    <").append(name).append('>').append(esc(value)).append("</").append(name).append(">\n");
        }
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
