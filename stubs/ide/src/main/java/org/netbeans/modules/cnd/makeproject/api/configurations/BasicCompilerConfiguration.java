// Stand-in of the IDE host's API (native tools): BasicCompilerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class BasicCompilerConfiguration {
    public Object getAllOptions(Object a0) { return null; }
}
