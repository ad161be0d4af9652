package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; EjbRelationshipRole holds it as its role name.
 */
public interface EjbRelationshipRoleName {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
