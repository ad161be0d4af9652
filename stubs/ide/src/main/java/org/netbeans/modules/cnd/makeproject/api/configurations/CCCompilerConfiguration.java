// Stand-in of the IDE host's API (native tools): CCCompilerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CCCompilerConfiguration extends CCompilerConfiguration {
}
