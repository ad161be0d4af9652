package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Ties a Description and a TransAttribute to a raw list of methods, plus an id; the method list
 * has a getter only, while the other parts can be replaced.
 */
public interface ContainerTransaction {
    Description getDescription();
    
    void setDescription(Description description);
    
    TransAttribute getTransAttribute();
    
    void setTransAttribute(TransAttribute transattribute);
    
    java.util.List getMethod();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
