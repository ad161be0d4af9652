package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes a field through three nested objects, a Description, a CmrFieldName and a
 * CmrFieldType, plus a string id; EjbRelationshipRole holds one of these through its own getter
 * and setter.
 */
public interface CmrField {
    Description getDescription();
    
    void setDescription(Description description);
    
    CmrFieldName getCmrFieldName();
    
    void setCmrFieldName(CmrFieldName cmrfieldname);
    
    CmrFieldType getCmrFieldType();
    
    void setCmrFieldType(CmrFieldType cmrfieldtype);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
