package com.sun.tools.tuxedo.model.sca.api;

/**
 * Tuxedo reference to Tuxedo service which is not promoted.
 * 
 */
public interface TuxedoSCAApplicationInternalReference extends TuxedoSCAReference{
    
    /**
     * Return original Tuxedo service.
     * 
     * @return  Tuxedo service.
     */
    public TuxedoSCAService getOriginalService();
    
}
