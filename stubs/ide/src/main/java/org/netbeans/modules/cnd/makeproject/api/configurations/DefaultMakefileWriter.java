// Stand-in of the IDE host's API (native tools): DefaultMakefileWriter, the parts of a make project's makefile that a
// project type's writer may extend: the variables (objects folder, object files, libraries), one compile rule a source
// item, the link of the configuration's output and the clean rule.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public abstract class DefaultMakefileWriter {

    private static boolean isSource(Item item) {
        // This stub picks the items to compile by a .c, .cc or .cpp ending alone; the IDE's writer
        // goes by each item's tool in the configuration.
        return item.path.endsWith(".c") || item.path.endsWith(".cc") || item.path.endsWith(".cpp"); // NOI18N
    }

    private static String object(Item item) {
        String name = new File(item.path).getName();
        return "$(OBJECTDIR)/" + name.substring(0, name.lastIndexOf('.')) + ".o"; // NOI18N
    }

    private static String options(BasicCompilerConfiguration c) {
        String options = c.getCommandLineConfiguration().getValue();
        return options == null ? "" : options;
    }

    public void writePrelude(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, java.io.Writer writer) throws java.io.IOException {
        writer.write("CND_CONF=" + conf.getName() + "\nOBJECTDIR=build/" + conf.getName() + "\n"); // NOI18N
        writer.write("CFLAGS=" + options(conf.getCCompilerConfiguration()) + "\nCXXFLAGS=" + options(conf.getCCCompilerConfiguration()) + "\n"); // NOI18N
        writer.write("OBJECTFILES="); // NOI18N
        for (Item item : projectDescriptor.getProjectItems()) {
            if (isSource(item)) {
                writer.write(" \\\n\t" + object(item));
            }
        }
        writer.write("\nDEP_FILES=\nCLEAN_SUBPROJECTS=\nLDLIBSOPTIONS="); // NOI18N
        for (String dir : conf.getLinkerConfiguration().getAdditionalLibs().getValue()) {
            writer.write(" -L" + dir);
        }
        for (LibraryItem lib : conf.getLinkerConfiguration().getLibrariesConfiguration().getValue()) {
            writer.write(" " + lib);
        }
        writer.write("\n");
    }

    public void writeCompileTargets(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, java.io.Writer writer) throws java.io.IOException {
        for (Item item : projectDescriptor.getProjectItems()) {
            if (isSource(item)) {
                writer.write("\n" + object(item) + ": " + item.path + "\n\tmkdir -p $(OBJECTDIR)\n\t" // NOI18N
                        + (item.path.endsWith(".c") ? "$(COMPILE.c)" : "$(COMPILE.cc)") + " -o $@ " + item.path + "\n"); // NOI18N
            }
        }
    }

    public void writeLinkTarget(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, java.io.Writer writer) throws java.io.IOException {
        writer.write("\n" + conf.getOutputValue() + ": $(OBJECTFILES)\n\t$(LINK.cc) -o $@ $(OBJECTFILES) $(LDLIBSOPTIONS)\n"); // NOI18N
    }

    public void writeCleanTarget(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, java.io.Writer writer) throws java.io.IOException {
        writer.write("\n.clean-conf: $(CLEAN_SUBPROJECTS)\n\t$(RM) " + conf.getOutputValue() + " $(OBJECTFILES)\n"); // NOI18N
    }

    /**
     * An empty body in this stub, and write never calls it; the IDE's makefile writer emits the
     * clean rules of the project's subprojects here.
     */
    public void writeSubProjectCleanTargets(Object projectDescriptor, Object conf, Object writer) {  }

    /** The makefile of the configuration: the variables, build and clean, then the rules. */
    final String write(MakeConfigurationDescriptor descriptor, MakeConfiguration conf) throws IOException {
        Writer w = new java.io.StringWriter();
        w.write("# Builds the configuration " + conf.getName() + " of this project.\n\n"); // NOI18N
        writePrelude(descriptor, conf, w);
        w.write("\nbuild: " + conf.getOutputValue() + "\n\nclean: .clean-conf\n"); // NOI18N
        writeCompileTargets(descriptor, conf, w);
        writeLinkTarget(descriptor, conf, w);
        writeCleanTarget(descriptor, conf, w);
        return w.toString();
    }
}
