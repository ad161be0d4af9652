// Stand-in of the IDE host's API (native tools): CompilerSetManager as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class CompilerSetManager {
    public static java.util.List<CompilerSet> get(Object a0) { return null; }
    public CompilerSet getCompilerSet(String a0) { return null; }
    public CompilerSet getDefaultCompilerSet() { return null; }
}
