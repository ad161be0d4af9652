package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Points at a bean by EjbName, with a Description and an id; EjbRelationshipRole holds one.
 */
public interface RelationshipRoleSource {
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbName getEjbName();
    
    void setEjbName(EjbName ejbname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
