/*
 * Pairs a C++ reference with the binding under which a composite exposes it, under a name of its
 * own. The name starts as the reference's name unless one is given, and renaming through setName
 * keeps the wrapped reference's name in step.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;

public class TuxedoSCAPromotedReferenceImpl implements TuxedoSCAPromotedReference {

    private final ServiceBinding serviceBinding;
    private final TuxedoCppReferenceImpl reference;
    private String name;

    public TuxedoSCAPromotedReferenceImpl(String name, TuxedoCppReferenceImpl reference, ServiceBinding serviceBinding) {
        this.name = name;
        this.serviceBinding = serviceBinding;
        this.reference = reference;
    }

    public TuxedoSCAPromotedReferenceImpl(TuxedoCppReferenceImpl reference, ServiceBinding serviceBinding) {
        this(reference.getName(), reference, serviceBinding);
    }

    @Override
    public ServiceBinding getBinding() {
        return serviceBinding;
    }

    @Override
    public TuxedoCppReferenceImpl getService() {
        return reference;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Package-private, so only code in this package can rename. It writes both this name and the
     * wrapped reference's name, so afterwards getName and getService().getName() agree.
     */
    void setName(String newName) {
        name = newName;
        //Also change the name on the reference behind this promoted reference
        reference.setName(newName);
    }
}
