/*
 * Builds an in-memory make project for a folder. It has one "Debug" application configuration, a
 * toolchain named flavorName, and a flavor that is GNU or otherwise the studio's. A compiler set
 * is registered with the local environment's manager, with a bin folder inside dir. The
 * configuration is pointed at that set and at the given linker output. The lookup offers the
 * descriptor provider and a native project named after the folder.
 */
package com.sun.tools.ide.analysis.discover;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.toolchain.CompilerFlavor;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.api.toolchain.ToolchainDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/** A C/C++ make project in a folder: one application configuration built by a compiler set of the given flavor. */
public final class TestProject implements Project {
    public final MakeConfiguration conf;
    private final File dir;
    private final Lookup lookup;

    public TestProject(File dir, final String flavorName, final boolean gnu, String output) {
        this.dir = dir;
        // conf is public so tests can adjust it further.
        conf = new MakeConfiguration(dir.getPath(), "Debug", MakeConfiguration.TYPE_APPLICATION); // NOI18N
        MakeConfigurationDescriptor descriptor = new MakeConfigurationDescriptor(dir.getPath());
        // Index 0 makes conf the active configuration, the one AnalysisProjectSupport reads.
        descriptor.init(new MakeConfiguration[] {conf}, 0);
        final String bin = new File(dir, "bin").getPath(); // NOI18N
        final ToolchainDescriptor toolchain = new ToolchainDescriptor() {
            public String getName() { return flavorName; }
        };
        final CompilerFlavor flavor = new CompilerFlavor() {
            public ToolchainDescriptor getToolchainDescriptor() { return toolchain; }
            public boolean isGnuCompiler() { return gnu; }
            // Exactly one of the two flags is true, so with gnu false activeCompilerIsSunStudio
            // answers true.
            public boolean isSunStudioCompiler() { return !gnu; }
        };
        // Adding the folder path gives each project its own set; flavor X with folder /tmp/p gives
        // the name X/tmp/p.
        final String name = flavorName + dir;
        // The set is added to the manager shared by the whole JVM, so sets from earlier tests
        // remain there.
        CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets().add(new CompilerSet() {
            public String getName() { return name; }
            public String getDirectory() { return bin; }
            public CompilerFlavor getCompilerFlavor() { return flavor; }
        });
        // The set is selected by name, which must equal the name registered above.
        conf.getCompilerSet().setValue(name);
        conf.getLinkerConfiguration().getOutput().setValue(output);
        final String displayName = dir.getName();
        // A fixed lookup: its contents cannot change after construction.
        lookup = Lookups.fixed(new ConfigurationDescriptorProvider(descriptor), new NativeProject() {
            public String getProjectDisplayName() { return displayName; }
        });
    }

    public FileObject getProjectDirectory() {
        // FileUtil gives null when the folder does not exist.
        return FileUtil.toFileObject(dir);
    }

    public Lookup getLookup() {
        return lookup;
    }
}
