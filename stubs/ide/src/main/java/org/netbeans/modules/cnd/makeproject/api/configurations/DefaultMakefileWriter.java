// Stand-in of the IDE host's API (native tools): DefaultMakefileWriter, the parts of a make project's makefile that a
// project type's writer may extend: the variables (objects folder, object files, libraries), one compile rule a source
// item, the link of the configuration's output and the clean rule.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public abstract class DefaultMakefileWriter {

    private static boolean isSource(Item item) {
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

    public void writePrelude(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {
        a2.write("CND_CONF=" + a1.getName() + "\nOBJECTDIR=build/" + a1.getName() + "\n"); // NOI18N
        a2.write("CFLAGS=" + options(a1.getCCompilerConfiguration()) + "\nCXXFLAGS=" + options(a1.getCCCompilerConfiguration()) + "\n"); // NOI18N
        a2.write("OBJECTFILES="); // NOI18N
        for (Item item : a0.getProjectItems()) {
            if (isSource(item)) {
                a2.write(" \\\n\t" + object(item));
            }
        }
        a2.write("\nDEP_FILES=\nCLEAN_SUBPROJECTS=\nLDLIBSOPTIONS="); // NOI18N
        for (String dir : a1.getLinkerConfiguration().getAdditionalLibs().getValue()) {
            a2.write(" -L" + dir);
        }
        for (LibraryItem lib : a1.getLinkerConfiguration().getLibrariesConfiguration().getValue()) {
            a2.write(" " + lib);
        }
        a2.write("\n");
    }

    public void writeCompileTargets(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {
        for (Item item : a0.getProjectItems()) {
            if (isSource(item)) {
                a2.write("\n" + object(item) + ": " + item.path + "\n\tmkdir -p $(OBJECTDIR)\n\t" // NOI18N
                        + (item.path.endsWith(".c") ? "$(COMPILE.c)" : "$(COMPILE.cc)") + " -o $@ " + item.path + "\n"); // NOI18N
            }
        }
    }

    public void writeLinkTarget(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {
        a2.write("\n" + a1.getOutputValue() + ": $(OBJECTFILES)\n\t$(LINK.cc) -o $@ $(OBJECTFILES) $(LDLIBSOPTIONS)\n"); // NOI18N
    }

    public void writeCleanTarget(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {
        a2.write("\n.clean-conf: $(CLEAN_SUBPROJECTS)\n\t$(RM) " + a1.getOutputValue() + " $(OBJECTFILES)\n"); // NOI18N
    }

    public void writeSubProjectCleanTargets(Object a0, Object a1, Object a2) {  }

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
