/*
 * Holds the ATMI application for one folder and attaches property-change listeners to it when it
 * is loaded. Instances are made through create, which adds them to the inherited provider cache
 * that getFromCache reads.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import org.openide.filesystems.FileObject;

final class TuxedoATMIApplicationProvider extends
        TuxedoApplicationProvider<TuxedoATMIApplication> {

    private TuxedoATMIApplication tuxedoApplication;

    TuxedoATMIApplicationProvider(FileObject appDir) {
        super(appDir);
    }

    static TuxedoATMIApplicationProvider create(FileObject folder) {
        TuxedoATMIApplicationProvider p = new TuxedoATMIApplicationProvider(folder);
        addToCache(p);
        return p;
    }

    static TuxedoApplicationProvider<TuxedoATMIApplication> getFromCache(FileObject appDir) {
        return TuxedoATMIApplicationProvider.find(appDir);
    }

    @Override
    public TuxedoATMIApplication getTuxedoApplication() {
        TuxedoApplicationFactory<TuxedoATMIApplication> appFactory = TuxedoApplicationFactory.
                findFactoryFor(getInstanceClass(this));
        // Computed before openApplication, because that call caches the application and isOpened
        // would then always be true. Listeners are added on the first load, or when the factory no
        // longer has the folder open, as after removeApplication.
        boolean needToAddListeneres = tuxedoApplication == null || !appFactory.
                isOpened(getApplicationFolder());
        // Called on every request, so each call re-registers the application and replaces the held
        // reference.
        tuxedoApplication = appFactory.openApplication(getApplicationFolder());
        if (tuxedoApplication == null) {
            return null;
        }
        if (!needToAddListeneres) {
            return tuxedoApplication;
        }
        tuxedoApplication.addPropertyChangeListener(this);
        addPropertyChangeListenersToApplication();
        return tuxedoApplication;
    }

    @Override
    protected TuxedoATMIApplication getTuxedoApplicationInstance() {
        return tuxedoApplication;
    }
}
