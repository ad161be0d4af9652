package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Holds a Description, an id and a raw list of relations with no setter; EjbJar holds one.
 */
public interface Relationships {
    Description getDescription();
    
    void setDescription(Description description);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
    
    java.util.List getEjbRelation();
}
