package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.TuxedoClient;

/**
 * Special class for handling clients in SCA model.
 * 
 */
public interface TuxedoSCAClient extends TuxedoSCAComposite, TuxedoClient {

    /**
     * Narrows the return type to the SCA application.
     */
    @Override
    public TuxedoSCAApplication tuxedoApplication();

}
