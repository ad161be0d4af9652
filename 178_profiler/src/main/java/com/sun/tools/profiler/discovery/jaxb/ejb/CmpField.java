package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Pairs a Description and a FieldName with a string id; both parts are nested objects, not plain
 * strings.
 */
public interface CmpField {
    Description getDescription();
    
    void setDescription(Description description);
    
    FieldName getFieldName();
    
    void setFieldName(FieldName fieldname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
