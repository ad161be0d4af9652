/*
 * Holds a named service together with a C++ interface built from a header file and the component
 * that implements it. After construction, only the name can change, through setName.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.cpp.TuxedoCPPService;

import org.openide.filesystems.FileObject;

public class TuxedoCPPServiceImpl implements TuxedoCPPService {
    private String serviceName;
    private final CppInterfaceImpl cppInterface;
    private final TuxedoSCAComponentImpl implementationComponent;

    TuxedoCPPServiceImpl(TuxedoCPPServiceImpl service) {
        serviceName = service.serviceName;
        // The copy gets its own CppInterfaceImpl built from the source's header file, while the
        // implementing component object is shared with the original.
        cppInterface = new CppInterfaceImpl(service.cppInterface.interfaceHeaderFile());
        implementationComponent = service.implementationComponent();
    }
    
    TuxedoCPPServiceImpl(String serviceName, FileObject interfaceHeaderFile, 
                         TuxedoSCAComponentImpl implementationComponent) {
        this.serviceName = serviceName;
        cppInterface = new CppInterfaceImpl(interfaceHeaderFile);
        this.implementationComponent = implementationComponent;
    }

    @Override
    public CppInterfaceImpl getInterface() {
        return cppInterface;
    }

    @Override
    public String getName() {
        return serviceName;
    }

    @Override
    public TuxedoSCAComponentImpl implementationComponent() {
        return implementationComponent;
    }
    
    void setName(String newName) {
        this.serviceName = newName;
    }
}
