/*
 * Picks the output parser factory for a given Tuxedo version.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.runtime.tmadmin.spi.TmAdminOutputParserFactory;

import java.util.Collection;

import org.openide.util.Lookup;

class TmAdminOutputParserSupport {

    /**
     * Returns the first factory from the default Lookup whose canHandle accepts the version, in
     * Lookup order. If none does, it returns a new TmAdminOutputParserFactoryImpl without asking
     * that factory's canHandle.
     */
    public static TmAdminOutputParserFactory findFactory(TuxedoVersion version) {
        //init parsers
        Collection<? extends TmAdminOutputParserFactory> factories =
                Lookup.getDefault().lookupAll(TmAdminOutputParserFactory.class);

        for (TmAdminOutputParserFactory factory : factories) {
            if (factory.canHandle(version)) {
                return factory;
            }
        }

        return new TmAdminOutputParserFactoryImpl();
    }
}
