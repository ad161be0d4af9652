/*
 * Represents a C++ reference to a service of the same application, and keeps that target service
 * so getOriginalService can return it.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCACompositeInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

public class TuxedoCPPCompositeInternalReferenceImpl extends TuxedoSCACppApplicationInternalReferenceImpl implements TuxedoSCACompositeInternalReference{
    
    /**
     * The same service object that is passed to the superclass constructor.
     */
    private final TuxedoSCAService service;

    public TuxedoCPPCompositeInternalReferenceImpl(String name, CppInterfaceImpl referenceInterface, TuxedoSCAService service){
        super(name, referenceInterface, service);
        this.service = service;
    }
    
    @Override
    public TuxedoSCAService getOriginalService() {
        return service;
    }
}
