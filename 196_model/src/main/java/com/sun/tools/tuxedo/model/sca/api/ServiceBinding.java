/*
 * Immutable pairing of a binding type with optional content text. The two factories differ only in
 * whether content is given; the single-argument form leaves it null.
 */
package com.sun.tools.tuxedo.model.sca.api;

/**
 * This class is used to reflect which service is promoted 
 * on which binding (types).
 * 
 */
public final class ServiceBinding {
    /**
     * Null when built through create(bindingType), so getContent may return null.
     */
    private final String content;
    private final ServiceBindingType bindingType;

    public static ServiceBinding create(ServiceBindingType bindingType){
        return new ServiceBinding(null, bindingType);
    }

    public static ServiceBinding create(String content, ServiceBindingType bindingType){
        return new ServiceBinding(content, bindingType);
    }

    private ServiceBinding(String content, ServiceBindingType bindingType){
        this.content = content;
        this.bindingType = bindingType;
    }

    public ServiceBindingType getType(){
        return bindingType;
    }

    public String getContent(){
        return content;
    }
}
