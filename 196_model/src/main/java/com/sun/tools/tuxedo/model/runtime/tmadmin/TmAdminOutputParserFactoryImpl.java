/*
 * Default factory for TmAdminOutputParserImpl, offered for Tuxedo versions newer than 11.1.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.runtime.tmadmin.spi.TmAdminOutputParser;
import com.sun.tools.tuxedo.model.runtime.tmadmin.spi.TmAdminOutputParserFactory;

public final class TmAdminOutputParserFactoryImpl extends TmAdminOutputParserFactory{

    private static final TuxedoVersion minSupportedVersion =
            TuxedoVersion.getTuxedoVersion("11.1");

    @Override
    public boolean canHandle(TuxedoVersion version) {
        // The comparison is strict, so 11.1 itself is rejected, yet TmAdminOutputParserSupport
        // still falls back to this factory when no registered factory accepts a version.
        return version.compareTo(minSupportedVersion) > 0;
    }

    @Override
    public TmAdminOutputParser create() {
        return new TmAdminOutputParserImpl();
    }
    
}
