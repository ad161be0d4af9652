package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.TuxedoService;

/**
 * Tuxedo service of SCA component which is promoted in Tuxedo application.
 * 
 */
public interface TuxedoSCAPromotedService extends TuxedoService{
    /**
     * Returns the {@link ServiceBinding} of this promotion.
     */
    public ServiceBinding getBinding();
    /**
     * Returns the non-promoted {@link TuxedoSCAService} this is bound to.
     */
    public TuxedoSCAService getService();
}
