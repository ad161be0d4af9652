/*
 * Selects the Discover flags provider only for "custom.action" commands whose lookup context
 * carries a DiscoverConfiguration. Each createProvider call returns a new stateless provider.
 */
package com.sun.tools.ide.analysis.discover.impl;

import org.netbeans.modules.cnd.makeproject.api.MakeCommandFlagsProvider;
import org.netbeans.modules.cnd.makeproject.api.MakeCommandFlagsProviderFactory;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.openide.util.Lookup;

public class DiscoverMakeCommandFlagsProviderFactory implements MakeCommandFlagsProviderFactory {
    
    @Override
    public boolean canHandle(final String commandID, final Lookup context, final MakeConfiguration conf) {
        // Both conditions are required, so ordinary builds without a Discover configuration never
        // reach the Discover flag logic.
        return null != context.lookup(DiscoverConfiguration.class)
                && "custom.action".equals(commandID); //NOCHECK
    }

    @Override
    public MakeCommandFlagsProvider createProvider() {
        // The provider's constructor is package-private, so this factory is how the make system
        // obtains one.
        return new DiscoverMakeCommandFlagsProvider();
    }

}
