// Stand-in of the IDE host's API (native tools): CCompilerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CCompilerConfiguration extends BasicCompilerConfiguration {
    public static final int DEVELOPMENT_MODE_FAST = 1;
}
