// Stand-in of the IDE host's API (native tools): CCompilerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CCompilerConfiguration {
    public static final org.netbeans.modules.cnd.makeproject.api.configurations.CCompilerConfiguration DEVELOPMENT_MODE_FAST = new org.netbeans.modules.cnd.makeproject.api.configurations.CCompilerConfiguration();
}
