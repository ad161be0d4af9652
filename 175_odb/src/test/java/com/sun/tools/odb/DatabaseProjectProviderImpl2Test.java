/*
 * Builds a small make project in a temporary folder with a fake compiler set, then checks what the
 * Pro*C provider found in the default lookup produces for it. It checks makefile variables and
 * rules, output names, release libraries, the drive-letter mapping and the empty prelude.
 * project() registers the files and one Debug configuration and stores the descriptor in a field.
 * item(), targets() and the provider calls all read that field, so each test must call project()
 * before them. compilerSet() adds its set to the shared local CompilerSetManager, and the
 * configuration finds the set there by name.
 */
package com.sun.tools.odb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerFlavor;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.api.toolchain.ToolchainDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.CustomToolConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.DatabaseProjectProviderEx;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.WizardDescriptor;
import org.openide.util.Lookup;

/** The Pro*C support as the make project host finds it in the default lookup and writes it into the makefile. */
public class DatabaseProjectProviderImpl2Test {

    /**
     * JUnit gives each test a fresh folder; the project files, the Makefile and the fake ss/bin
     * and ss/OIC folders all lie under it.
     */
    @TempDir
    File dir;
    /**
     * Replaced by every project() call, so after a second call (as in the release test) the
     * descriptor-taking provider calls see the newer project.
     */
    private MakeConfigurationDescriptor descriptor;
    private final DatabaseProjectProviderEx provider = Lookup.getDefault().lookup(DatabaseProjectProviderEx.class);

    @Test
    public void makefileGetsClientVariablesAndOnePrecompilerRule() throws IOException {
        MakeConfiguration conf = project(compilerSet("studio", true), "src/a.pc", "src/b.c");
        Item a = item(0);
        // The C compiler as the item's tool makes the generated file a .c file; the C++ test below
        // gets .cpp instead.
        a.getItemConfiguration(conf).setTool(PredefinedToolKind.CCompiler);
        // save() writes the Makefile into the project folder, which is read back whole as one
        // string.
        assertTrue(descriptor.save());
        String makefile = new String(Files.readAllBytes(new File(dir, "Makefile").toPath()));

        // The client folder is expected at ss/OIC, beside the compiler set's ss/bin directory,
        // with the precompiler and headers below its sdk folder.
        String oic = new File(dir, "ss/OIC").getPath();
        assertTrue(makefile.contains("PROC_PRECOMPILER_Debug=" + oic + "/sdk/proc\n"), makefile);
        assertTrue(makefile.contains("OIC_LIBRARY_PATH_Debug=" + oic + "\n"), makefile);
        assertTrue(makefile.contains("OIC_INCLUDE_PATH_Debug=" + oic + "/sdk/include\n"), makefile);
        // Each variable carries the configuration name Debug as a suffix, and PROC is then set
        // from the Debug one.
        assertTrue(makefile.contains("PROC=${PROC_PRECOMPILER_Debug}\n"), makefile);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences: "x iname=y" splits into 2, giving 1. Exactly one means only a.pc got a
        // precompiler command and b.c got none.
        assertEquals(1, makefile.split(" iname=", -1).length - 1, makefile);
        String output = provider.getProCOutput(a, conf);
        assertEquals("src/a.c", output);
        // The generated file depends on the .pc source; the object rule then compiles the
        // generated file with the client include path.
        assertTrue(makefile.contains("\n" + output + ": src/a.pc\n"), makefile);
        assertTrue(makefile.contains("${PROC} lines=yes iname=src/a.pc parse=none oname=src/a.c\n"), makefile);
        assertTrue(makefile.contains("build/Debug/a.o: src/a.c\n"), makefile);
        assertTrue(makefile.contains(" -I${OIC_INCLUDE_PATH} -c -o $@ src/a.c\n"), makefile);
        assertTrue(provider.isProCItem(a));
        // isProCItem is true for the .pc item and false for the plain .c item.
        assertFalse(provider.isProCItem(item(1)));
    }

    @Test
    public void cppItemIsPrecompiledToTheOutputItIsCompiledFrom() throws IOException {
        MakeConfiguration conf = project(compilerSet("studio", true), "a.pc");
        // With the C++ compiler as tool the output becomes a.cpp and the command gains code=cpp.
        item(0).getItemConfiguration(conf).setTool(PredefinedToolKind.CCCompiler);
        String rules = targets(conf);
        assertEquals("a.cpp", provider.getProCOutput(item(0), conf));
        // A leading newline plus startsWith means this rule comes first; a.pc lies in the project
        // root, so no directory has to be made and no MKDIR appears.
        assertTrue(rules.startsWith("\na.cpp: a.pc\n"), rules);
        assertTrue(rules.contains(" iname=a.pc code=cpp parse=none oname=a.cpp\n"), rules);
        assertFalse(rules.contains("${MKDIR}"), rules);
    }

    @Test
    public void excludedItemsGetNoRuleAndAChangedCustomToolIsWrittenAsItIs() throws IOException {
        MakeConfiguration conf = project(compilerSet("studio", true), "src/a.pc", "src/x.pc");
        item(0).getItemConfiguration(conf).setTool(PredefinedToolKind.CCompiler);
        CustomToolConfiguration custom = item(0).getItemConfiguration(conf).getCustomToolConfiguration();
        // Values set by hand on the custom tool replace the generated ones and are expected back
        // verbatim in the rule.
        custom.getOutputs().setValue("gen/a.c");
        custom.getCommandLine().setValue("proc iname=src/a.pc oname=gen/a.c");
        custom.getDescription().setValue("Precompiling");
        // The additional dependency is appended to the target line after the source.
        custom.getAdditionalDependencies().setValue("src/a.h");
        item(1).getItemConfiguration(conf).setTool(PredefinedToolKind.CCompiler);
        // The excluded item x.pc must leave no trace in the rules.
        item(1).getItemConfiguration(conf).getExcluded().setValue(true);
        String rules = targets(conf);
        assertTrue(rules.startsWith("\ngen/a.c: src/a.pc src/a.h\n"), rules);
        // The rule makes the output's folder gen before it echoes the description and runs the
        // command line as given.
        assertTrue(rules.endsWith("\t${MKDIR} -p gen\n\t@echo Precompiling\n\tproc iname=src/a.pc oname=gen/a.c\n"), rules);
        assertFalse(rules.contains("x.pc"), rules);
    }

    @Test
    public void releaseLinksTheLibrariesOfTheFactoriesThatKnowTheCompilerSet() throws IOException {
        CompilerSet studio = compilerSet("studio", true);
        // Two library files are placed in the client folder; they match the last two libraries
        // expected for the release configuration.
        new File(dir, "ss/OIC").mkdirs();
        new File(dir, "ss/OIC/libnnz12.so").createNewFile();
        new File(dir, "ss/OIC/libons.so").createNewFile();
        MakeConfiguration release = project(studio, "src/a.pc");
        provider.setupReleaseConfiguration(release);
        assertEquals(Arrays.asList("-lclntsh", "-lnnz12", "-lons"), libraries(release));
        // Both the client folder and its arch32 subfolder get a -L and a -R option.
        assertEquals("-L${OIC_LIBRARY_PATH} -R${OIC_LIBRARY_PATH} -L${OIC_LIBRARY_PATH}/arch32 -R${OIC_LIBRARY_PATH}/arch32 ",
                provider.getLibraryOptionsPrefix(descriptor, release));

        // A second project with a set whose isSunStudioCompiler is false gets no libraries and an
        // empty prefix; it replaces the descriptor used above.
        MakeConfiguration gnu = project(compilerSet("gnu", false), "src/b.c");
        provider.setupDebugConfiguration(gnu);
        assertEquals(new ArrayList<String>(), libraries(gnu));
        assertEquals("", provider.getLibraryOptionsPrefix(descriptor, gnu));
    }

    @Test
    public void driveLetterTakesTheToolchainPrefix() throws IOException {
        CompilerSet cs = compilerSet("studio", true);
        // The drive letter gets the toolchain's prefix and loses its colon; a path without a drive
        // letter is returned unchanged.
        assertEquals("/cygdrive/C/work/a.pc", DatabaseProjectProviderImpl2.normalizeDriveLetter(cs, "C:/work/a.pc"));
        assertEquals("a", DatabaseProjectProviderImpl2.normalizeDriveLetter(cs, "a"));
    }

    @Test
    public void withoutProCItemsNothingIsWritten() throws IOException {
        MakeConfiguration conf = project(compilerSet("studio", true), "src/b.c");
        StringWriter prelude = new StringWriter();
        // With no .pc item in the project the prelude stays empty.
        provider.writePrelude(descriptor, conf, prelude);
        assertEquals("", prelude.toString());
        // The template the layer registers names no master panel, so the wizard gets no panel more.
        List<WizardDescriptor.Panel<WizardDescriptor>> panels = new ArrayList<>();
        // A new instance is used here, not the looked-up provider.
        new DatabaseProjectProviderImpl2().setupAdditionalWizardPanels(panels);
        assertTrue(panels.isEmpty());
    }

    /**
     * Creates an empty file for each path and adds it as an item to the SourceFiles logical folder
     * in the given order. It then initializes the descriptor with one Debug configuration, which
     * is active at index 0.
     */
    private MakeConfiguration project(CompilerSet compilerSet, String... paths) throws IOException {
        new File(dir, "nbproject").mkdirs();
        descriptor = new MakeConfigurationDescriptor(dir.getPath());
        for (String path : paths) {
            File f = new File(dir, path);
            // f always has a parent because it is built under dir, so nested paths such as
            // src/a.pc get their folder.
            f.getParentFile().mkdirs();
            f.createNewFile();
            descriptor.getLogicalFolders().findFolderByName("SourceFiles").addItem(new Item(path));
        }
        MakeConfiguration conf = new MakeConfiguration(descriptor, "Debug", 1);
        // The configuration names its compiler set only by name, so compilerSet() must have
        // registered the set first.
        conf.getCompilerSet().setValue(compilerSet.getName());
        descriptor.init(new MakeConfiguration[] {conf}, 0);
        return conf;
    }

    private Item item(int index) {
        return descriptor.getProjectItems()[index];
    }

    private String targets(MakeConfiguration conf) throws IOException {
        StringWriter rules = new StringWriter();
        provider.writeProCTargets(descriptor, conf, rules);
        // Lines beginning with a tab and @test are removed before comparing, so the assertions
        // ignore them.
        return rules.toString().replaceAll("\t@test [^\n]*\n", "");
    }

    private static List<String> libraries(MakeConfiguration conf) {
        // The linker library entries of the configuration as strings, in their order.
        return conf.getLinkerConfiguration().getLibrariesConfiguration().getValue().stream().map(Object::toString).collect(Collectors.toList());
    }

    /** A compiler set of this machine whose tools lie in ss/bin of the test folder, with a Cygwin-like drive prefix. */
    private CompilerSet compilerSet(String name, boolean sunStudio) {
        // The tool directory is created so that the compiler set's directory exists on disk.
        String bin = new File(dir, "ss/bin").getPath();
        new File(bin).mkdirs();
        // A one-element array lets the anonymous compiler return the set, which is created only
        // afterwards, from a variable captured as effectively final.
        CompilerSet[] set = new CompilerSet[1];
        AbstractCompiler compiler = new AbstractCompiler() {
            public List<String> getSystemIncludeDirectories() { return Arrays.asList("/usr/include"); }
            public CompilerSet getCompilerSet() { return set[0]; }
        };
        ToolchainDescriptor toolchain = new ToolchainDescriptor() {
            public String getDriveLetterPrefix() { return "/cygdrive/"; }
        };
        CompilerFlavor flavor = new CompilerFlavor() {
            public ToolchainDescriptor getToolchainDescriptor() { return toolchain; }
            public boolean isSunStudioCompiler() { return sunStudio; }
        };
        set[0] = new CompilerSet() {
            // The temporary folder in the name keeps sets from different tests apart, since
            // nothing removes them from the shared manager.
            public String getName() { return name + dir; }
            public String getDirectory() { return bin; }
            public CompilerFlavor getCompilerFlavor() { return flavor; }
            // Every tool kind yields the same compiler, with /usr/include as its only system
            // include directory.
            public AbstractCompiler getTool(Object kind) { return compiler; }
        };
        CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets().add(set[0]);
        return set[0];
    }
}
