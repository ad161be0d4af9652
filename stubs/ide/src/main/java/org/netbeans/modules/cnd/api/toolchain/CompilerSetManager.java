// Stand-in of the IDE host's API (native tools): CompilerSetManager as its callers use it; a host's tool collections, one
// manager a host, none found on it by itself.
package org.netbeans.modules.cnd.api.toolchain;

import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class CompilerSetManager {
    private static final java.util.Map<ExecutionEnvironment, CompilerSetManager> MANAGERS = new java.util.HashMap<>();
    private final List<CompilerSet> sets = new ArrayList<>();
    public static synchronized CompilerSetManager get(ExecutionEnvironment env) { return MANAGERS.computeIfAbsent(env, e -> new CompilerSetManager()); }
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
}
