package com.sun.tools.tuxedo.project.application.configuration;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.StringConfiguration;

/**
 * The compiler set of a monitor application on its development host: a named set, or the host's
 * default one when no set is named.
 */
public class CompilerSet2Configuration {

    private final DevelopmentHostConfiguration dhconf;
    private final StringConfiguration compilerSetName = new StringConfiguration();

    public CompilerSet2Configuration(DevelopmentHostConfiguration dhconf) {
        this.dhconf = dhconf;
    }

    public CompilerSet2Configuration(DevelopmentHostConfiguration dhconf, CompilerSet cs) {
        this(dhconf);
        compilerSetName.setValue(cs == null ? null : cs.getName());
    }

    /** The set's name; null for the host's default set. */
    public StringConfiguration getCompilerSetName() {
        return compilerSetName;
    }

    public CompilerSet getCompilerSet() {
        CompilerSetManager manager = CompilerSetManager.get(dhconf.getExecutionEnvironment());
        String name = compilerSetName.getValue();
        return name == null ? manager.getDefaultCompilerSet() : manager.getCompilerSet(name);
    }
}
