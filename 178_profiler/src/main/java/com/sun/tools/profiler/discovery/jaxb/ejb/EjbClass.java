package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; Entity and MessageDriven each hold one.
 */
public interface EjbClass {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
