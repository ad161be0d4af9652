// Stand-in of the IDE host's API (native tools): MakeCommandFlagsProviderFactory as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface MakeCommandFlagsProviderFactory {
    default boolean canHandle(String commandID, org.openide.util.Lookup context, org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration conf) { return false; }
    default org.netbeans.modules.cnd.makeproject.api.MakeCommandFlagsProvider createProvider() { return null; }
}
