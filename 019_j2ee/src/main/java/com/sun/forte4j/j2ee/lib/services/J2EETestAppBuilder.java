package com.sun.forte4j.j2ee.lib.services;

import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;

import org.openide.ServiceType;
import org.openide.loaders.DataObject;

/**
 * Service type for plugging in different types of test application
 * builders.
 *
 */
public abstract class J2EETestAppBuilder extends ServiceType {
    
    static final long serialVersionUID = 36131752595495349L;
    
    /**
     * Implementations return the DataObject built for the given bean; both create methods take the
     * same cookie.
     */
    abstract public DataObject create(EjbCookie bean);
    
    abstract public DataObject createUsingGUI(EjbCookie bean);
    
    abstract public String getAppType();
    
}
