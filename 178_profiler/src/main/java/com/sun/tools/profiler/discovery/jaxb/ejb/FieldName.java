package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; CmpField holds it as its field name.
 */
public interface FieldName {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
