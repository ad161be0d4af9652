package com.sun.tools.tuxedo.model.support;

import com.sun.tools.tuxedo.model.sca.api.ServiceBindingType;

/**
 * Support class to obtain {@link ServiceBindingType} instance
 */ 
public final class ATMIServiceBindingType implements ServiceBindingType {

    private ATMIServiceBindingType() {}

    /**
     * Gets a new {@link ATMIServiceBindingType} instance
     * @return new {@link ATMIServiceBindingType} instance
     */
    public static ATMIServiceBindingType get() {
        // Each call returns a new instance, so two results are never the same object. Every
        // instance prints as ATMI.
        return new ATMIServiceBindingType();
    }

    @Override
    public String toString() {
        return "ATMI";
    }

}
