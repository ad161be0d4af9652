package com.sun.forte4j.j2ee.lib.services;

import org.openide.ServiceType;
import org.openide.util.HelpCtx;

/**
 * Service type for EJB Refs.
 * Does nothing other than register that the service conceptually exists.
 *
 */
public class EjbRefServiceType extends ServiceType {
    
    static final long serialVersionUID =6993005926654821110L;
    
    /**
     * Returns null, so this service offers no help context.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }
    
}
