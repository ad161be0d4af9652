package com.sun.tools.tuxedo.model.sca.api;

/**
 * Tuxedo reference which is promoted in Tuxedo application.
 * 
 */
public interface TuxedoSCAPromotedReference {
    /**
     * Returns the {@link ServiceBinding} of this reference.
     */
    public ServiceBinding getBinding();
    /**
     * Returns a reference to some non-promoted reference on which this is bound.
     */
    public TuxedoSCAReference getService();
    /**
     * Returns name of the service.
     */
    public String getName();
    
}
