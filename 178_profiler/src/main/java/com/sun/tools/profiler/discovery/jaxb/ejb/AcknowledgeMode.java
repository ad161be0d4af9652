/*
 * Carries a single text value and a string id, each with a getter and setter.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface AcknowledgeMode {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
