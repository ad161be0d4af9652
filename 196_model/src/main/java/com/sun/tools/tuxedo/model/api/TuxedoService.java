package com.sun.tools.tuxedo.model.api;

public interface TuxedoService {
    /**
     * Get the service name.
     *
     * @return Service name.
     */
    public String getName();
    
    /**
     * Input parameter type of the service, as defined by ServiceInterface.
     */
    public ServiceInterface getInterface();        
}
