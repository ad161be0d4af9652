/*
 * Service binding type for web-service (WSDL) bindings, whose string form is "WS". The private
 * constructor forces creation through get(), which returns a new instance on each call.
 */
package com.sun.tools.tuxedo.model.support;

import com.sun.tools.tuxedo.model.sca.api.ServiceBindingType;

public final class WSDLServiceBindingType implements ServiceBindingType{
    
    public static final String WSDL_BINDING = "WS"; //NOI18N
    
    private WSDLServiceBindingType(){
    }
    
    public static WSDLServiceBindingType get(){
        return new WSDLServiceBindingType();
    }

    @Override
    public String toString() {
        return WSDL_BINDING;
    }
}
