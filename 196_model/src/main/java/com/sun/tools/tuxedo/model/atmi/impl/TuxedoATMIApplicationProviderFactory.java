/*
 * Hands out one ATMI application provider per folder, reusing a cached provider when one exists,
 * and decides whether a folder holds an ATMI application.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProviderFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import org.openide.filesystems.FileObject;

public class TuxedoATMIApplicationProviderFactory implements
        TuxedoApplicationProviderFactory<TuxedoATMIApplication> {

    /**
     * Package-private, so only code in this package, such as TuxedoATMIApplicationFactory, creates
     * instances.
     */
    TuxedoATMIApplicationProviderFactory() {
    }

    @Override
    public TuxedoApplicationProvider<TuxedoATMIApplication> getModelProvider(FileObject appDir) {
        TuxedoApplicationProvider<TuxedoATMIApplication> fromCache =
                TuxedoATMIApplicationProvider.getFromCache(appDir);
        if (fromCache != null) {
            return fromCache;
        }
        return TuxedoATMIApplicationProvider.create(appDir);

    }

    @Override
    public boolean isSupportedModel(FileObject appDir) {
        // A folder qualifies only if it has a tuxconfig.ide file and a UBB file and has no SCA
        // root composite, which keeps SCA applications out.
        return appDir.getFileObject("tuxconfig.ide") != null
                && !ScaRootCompositeFile.exists(appDir) && UbbFile.exists(appDir);
    }
}
