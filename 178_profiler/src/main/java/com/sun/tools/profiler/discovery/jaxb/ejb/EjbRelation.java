package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Names one relation with an EjbRelationName and a Description, plus an id, and keeps its roles in
 * a raw list that has a getter but no setter.
 */
public interface EjbRelation {
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbRelationName getEjbRelationName();
    
    void setEjbRelationName(EjbRelationName ejbrelationname);
    
    java.util.List getEjbRelationshipRole();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
