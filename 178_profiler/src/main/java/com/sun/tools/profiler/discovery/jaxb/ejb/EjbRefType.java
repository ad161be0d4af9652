package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; EjbRef and EjbLocalRef use it as their type.
 */
public interface EjbRefType {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
