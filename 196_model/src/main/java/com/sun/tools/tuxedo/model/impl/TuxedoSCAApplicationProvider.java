/*
 * Obtains the SCA application for one folder through the factory registered for its type and keeps
 * the last instance it got. Providers come from create, which also puts them in the cache that
 * getFromCache searches. On the first fetch, or when the factory no longer has the folder open,
 * the provider attaches itself and its listeners to the application and pushes a state change
 * built from the application's configuration.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import javax.swing.event.ChangeEvent;

import org.openide.filesystems.FileObject;

public final class TuxedoSCAApplicationProvider extends TuxedoApplicationProvider<TuxedoSCAApplication> {
    private TuxedoApplicationImpl tuxedoApplication;

    private TuxedoSCAApplicationProvider(FileObject folder) {
        super(folder);
    }

    /**
     * Factory method for creating TuxedoSCAApplicationProvider instances.
     * The created instance is added to the provider cache.
     *
     * @param folder the folder where the Tuxedo application is located.
     * @return the provider for Tuxedo application model
     */
    static TuxedoSCAApplicationProvider create(FileObject folder) {
        TuxedoSCAApplicationProvider p = new TuxedoSCAApplicationProvider(folder);
        addToCache(p);
        return p;
    }

    static TuxedoApplicationProvider<TuxedoSCAApplication> getFromCache(FileObject appDir) {
        return find(appDir);
    }

    @Override
    public TuxedoSCAApplication getTuxedoApplication() {
        TuxedoApplicationFactory<TuxedoSCAApplication> appFactory = TuxedoApplicationFactory.findFactoryFor(getInstanceClass(this));
        // The flag is computed before openApplication because a successful open caches the folder,
        // after which isOpened would report true; a folder reopened after removal therefore gets
        // listeners attached to the new instance.
        boolean needToAddListeneres = tuxedoApplication == null || !appFactory.isOpened(getApplicationFolder());
        tuxedoApplication = (TuxedoApplicationImpl)appFactory.openApplication(getApplicationFolder());
	if (tuxedoApplication == null)
	    return null;
        if (!needToAddListeneres) {
	    return tuxedoApplication;
	}
        tuxedoApplication.addPropertyChangeListener(this);
        addPropertyChangeListenersToApplication();
        tuxedoApplication.stateChanged(new ChangeEvent(tuxedoApplication.getConfiguration()));
        return tuxedoApplication;
    }

    @Override
    protected TuxedoSCAApplication getTuxedoApplicationInstance() {
	return tuxedoApplication;
    }
}
