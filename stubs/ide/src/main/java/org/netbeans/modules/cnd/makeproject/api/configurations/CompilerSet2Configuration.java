// Stand-in of the IDE host's API (native tools): CompilerSet2Configuration, the compiler set of a configuration: the one
// of its name, or the default one, among the development host's compiler sets.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;

public class CompilerSet2Configuration {
    private final DevelopmentHostConfiguration host;
    String name;
    public CompilerSet2Configuration(DevelopmentHostConfiguration host) { this.host = host; }
    public org.netbeans.modules.cnd.api.toolchain.CompilerSet getCompilerSet() {
        CompilerSetManager manager = CompilerSetManager.get(host.getExecutionEnvironment());
        return name == null ? manager.getDefaultCompilerSet() : manager.getCompilerSet(name);
    }
    public Object setValue(Object name) {
        this.name = (String) name;
        return null;
    }
}
