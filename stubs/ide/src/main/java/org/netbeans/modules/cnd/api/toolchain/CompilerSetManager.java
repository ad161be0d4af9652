// Stand-in of the IDE host's API (native tools): CompilerSetManager as its callers use it; a host's tool collections, one
// manager a host. On this machine the host finds the GNU tool collection, when gcc or g++ is on the PATH.
// Where the studio's bin folder is given (-Dspro.home), this machine also has the studio's tool collection
// (StudioCompilerSet), its default.
package org.netbeans.modules.cnd.api.toolchain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class CompilerSetManager {
    private static final java.util.Map<ExecutionEnvironment, CompilerSetManager> MANAGERS = new java.util.HashMap<>();
    private final List<CompilerSet> sets = new ArrayList<>();
    public static synchronized CompilerSetManager get(ExecutionEnvironment env) {
        return MANAGERS.computeIfAbsent(env, e -> {
            CompilerSetManager manager = new CompilerSetManager();
            String studio = System.getProperty("spro.home"); // NOI18N
            if (e.isLocal() && studio != null && new File(studio).isDirectory()) {
                manager.sets.add(new StudioCompilerSet(studio));
            }
            if (e.isLocal() && (onPath("g++") != null || onPath("gcc") != null)) {
                manager.sets.add(new GnuSet());
            }
            return manager;
        });
    }
    public List<CompilerSet> getCompilerSets() { return sets; }
    public CompilerSet getCompilerSet(String name) {
        for (CompilerSet cs : sets) {
            if (cs.getName() != null && cs.getName().equals(name)) {
                return cs;
            }
        }
        return null;
    }
    public CompilerSet getDefaultCompilerSet() { return sets.isEmpty() ? null : sets.get(0); }
    public boolean isDefaultCompilerSet(CompilerSet cs) { return cs != null && cs == getDefaultCompilerSet(); }
    public int getPlatform() { return 0; }

    /** The first executable of the name in the folders of the PATH, or null. */
    static File onPath(String name) {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            File f = new File(dir.isEmpty() ? "." : dir, name);
            if (f.isFile() && f.canExecute()) {
                return f;
            }
        }
        return null;
    }

    /** The GNU tools of this machine's PATH: gcc, g++ and make. */
    private static final class GnuSet extends CompilerSet {
        private final CompilerFlavor flavor = new CompilerFlavor() {
            @Override
            public boolean isGnuCompiler() { return true; }
            @Override
            public ToolchainDescriptor getToolchainDescriptor() {
                return new ToolchainDescriptor() {
                    @Override
                    public String getName() { return "GNU"; }
                };
            }
        };
        @Override
        public String getName() { return "GNU"; }
        @Override
        public CompilerFlavor getCompilerFlavor() { return flavor; }
        @Override
        public String getDirectory() {
            File cc = onPath("g++") != null ? onPath("g++") : onPath("gcc");
            return cc.getParent();
        }
        @Override
        public Tool findTool(Object kind) { return getTool(kind); }
        @Override
        public AbstractCompiler getTool(Object kind) {
            String name = kind == PredefinedToolKind.CCCompiler ? "g++" : kind == PredefinedToolKind.CCompiler ? "gcc"
                    : kind == PredefinedToolKind.MakeTool ? "make" : null;
            final File file = name == null ? null : onPath(name);
            if (file == null) {
                return null;
            }
            final String language = kind == PredefinedToolKind.CCCompiler ? "c++" : "c";
            return new AbstractCompiler() {
                @Override
                public List<String> getSystemIncludeDirectories() { return reportedByGnu(file.getPath(), language, false); }
                @Override
                public List<String> getSystemPreprocessorSymbols() { return reportedByGnu(file.getPath(), language, true); }
                @Override
                public String getName() { return file.getName(); }
                @Override
                public String getPath() { return file.getPath(); }
                @Override
                public String getDirectory() { return file.getParent(); }
                @Override
                public CompilerFlavor getCompilerFlavor() { return flavor; }
                @Override
                public CompilerSet getCompilerSet() { return GnuSet.this; }
            };
        }
    }
}
