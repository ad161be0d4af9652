package com.sun.tools.tuxedo.model.sca.api;

/**
 * Tuxedo reference to Tuxedo service which is not promoted for 
 * {@link TuxedoSCAComposite} context.
 * 
 */
public interface TuxedoSCACompositeInternalReference extends TuxedoSCAApplicationInternalReference {
    
}
