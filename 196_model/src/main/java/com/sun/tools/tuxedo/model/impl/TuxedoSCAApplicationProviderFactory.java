/*
 * Supplies one cached provider per application folder and decides whether a folder holds a
 * supported SCA application model.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import org.openide.filesystems.FileObject;

public class TuxedoSCAApplicationProviderFactory implements TuxedoApplicationProviderFactory<TuxedoSCAApplication> {
    @Override
    public TuxedoApplicationProvider<TuxedoSCAApplication> getModelProvider(FileObject appDir) {
        // The cache is checked first so that repeated calls for the same folder return one
        // provider; create adds each new provider to that cache.
        TuxedoApplicationProvider<TuxedoSCAApplication> fromCache = TuxedoSCAApplicationProvider.getFromCache(appDir);
        if (fromCache != null) {
            return fromCache;
        }
        return TuxedoSCAApplicationProvider.create(appDir);
    }

    @Override
    public boolean isSupportedModel(FileObject appDir) {
        // A folder qualifies only when tuxconfig.ide, a root composite file and a UBB file are all
        // present.
        return appDir.getFileObject("tuxconfig.ide") != null
                && ScaRootCompositeFile.exists(appDir) && UbbFile.exists(appDir);
    }
}
