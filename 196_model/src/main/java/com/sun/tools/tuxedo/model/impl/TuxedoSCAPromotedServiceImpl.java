/*
 * Wraps a C++ service with the binding under which a composite promotes it, under a name of its
 * own. The two-argument constructor takes the service's current name. The interface is read from
 * the wrapped service on each call rather than stored.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;

public class TuxedoSCAPromotedServiceImpl implements TuxedoSCAPromotedService {

    private final ServiceBinding serviceBinding;
    private final TuxedoCPPServiceImpl linkToTheService;
    private String name;

    public TuxedoSCAPromotedServiceImpl(String name, TuxedoCPPServiceImpl service, ServiceBinding serviceBinding) {
        this.name = name;
        this.serviceBinding = serviceBinding;
        this.linkToTheService = service;
    }

    public TuxedoSCAPromotedServiceImpl(TuxedoCPPServiceImpl service, ServiceBinding serviceBinding) {
        this(service.getName(), service, serviceBinding);
    }

    @Override
    public ServiceBinding getBinding() {
        return serviceBinding;
    }

    @Override
    public TuxedoCPPServiceImpl getService() {
        return linkToTheService;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Unlike the promoted reference, this rename changes only the wrapper's name. The wrapped
     * service keeps its own name, so getName and getService().getName() can differ afterwards.
     */
    void setName(String newName) {
        name = newName;
    }

    @Override
    public ServiceInterface getInterface() {
        return linkToTheService.getInterface();
    }
}
