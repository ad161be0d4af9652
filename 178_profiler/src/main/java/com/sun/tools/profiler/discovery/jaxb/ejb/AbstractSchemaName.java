/*
 * Holds one text value and a string id, each read and replaced through its own getter and setter.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface AbstractSchemaName {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
