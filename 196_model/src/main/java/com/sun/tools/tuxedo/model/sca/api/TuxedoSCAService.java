package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.TuxedoService;

/**
 * Tuxedo service of SCA component.
 * 
 */
public interface TuxedoSCAService extends TuxedoService{

    /**
     * The component that implements this service, the reverse of TuxedoSCAComponent.getServices.
     */
    public TuxedoSCAComponent implementationComponent();
    
}
