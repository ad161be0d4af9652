// Stand-in of the IDE host's API (native tools): CompilerSet2Configuration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CompilerSet2Configuration {
    public org.netbeans.modules.cnd.api.toolchain.CompilerSet getCompilerSet() { return null; }
    public Object setValue(Object a0) { return null; }
}
