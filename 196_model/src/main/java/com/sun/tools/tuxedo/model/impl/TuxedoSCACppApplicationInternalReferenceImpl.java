/*
 * A reference that keeps a link to its target service. loadReferences builds one when a server's
 * promoted reference is backed by an application-internal reference, and addReferenceTo stores
 * such a reference as given.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

public class TuxedoSCACppApplicationInternalReferenceImpl extends TuxedoCppReferenceImpl implements TuxedoSCAApplicationInternalReference {

    private final TuxedoSCAService service;

    TuxedoSCACppApplicationInternalReferenceImpl(String referenceName, CppInterfaceImpl cppServiceInterface, TuxedoSCAService service) {
        super(referenceName, cppServiceInterface);
        this.service = service;
    }

    @Override
    public TuxedoSCAService getOriginalService() {
        return service;
    }
}
