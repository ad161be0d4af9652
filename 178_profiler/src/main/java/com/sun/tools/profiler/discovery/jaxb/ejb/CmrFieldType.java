package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value with a string id; CmrField holds it as its type.
 */
public interface CmrFieldType {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
