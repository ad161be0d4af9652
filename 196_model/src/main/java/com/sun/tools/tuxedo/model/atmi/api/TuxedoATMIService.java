/*
 * Holds a service name and an ATMIServiceInterface built from the given file, both fixed at
 * construction; the package-private constructor limits creation to this package, as in
 * TuxedoATMIServer.createService.
 */
package com.sun.tools.tuxedo.model.atmi.api;

import com.sun.tools.tuxedo.model.api.TuxedoService;

import org.openide.filesystems.FileObject;

public final class TuxedoATMIService implements TuxedoService {
    
    private final String name;
    private final ATMIServiceInterface serviceInterface;
    
    TuxedoATMIService(String name, FileObject serviceFO) {
        this.name = name;
        this.serviceInterface = new ATMIServiceInterface(serviceFO);
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public ATMIServiceInterface getInterface() {
        return serviceInterface;
    }
    
}
