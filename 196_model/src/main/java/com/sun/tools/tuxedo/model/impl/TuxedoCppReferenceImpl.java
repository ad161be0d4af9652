/*
 * Pairs a C++ reference interface, fixed at construction, with a service name that package code
 * may change through setName.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.cpp.TuxedoCPPReference;

public class TuxedoCppReferenceImpl implements TuxedoCPPReference {
    private final CppInterfaceImpl referenceInterface;
    private String serviceName;
    
    TuxedoCppReferenceImpl(String name, CppInterfaceImpl referenceInterface) {
        this.referenceInterface = referenceInterface;
        this.serviceName = name;
    }

    @Override
    public String getName() {
        return serviceName;
    }
    
    @Override
    public CppInterfaceImpl getInterface() {
        return referenceInterface;
    }

    void setName(String newName) {
        this.serviceName = newName;
    }
}
