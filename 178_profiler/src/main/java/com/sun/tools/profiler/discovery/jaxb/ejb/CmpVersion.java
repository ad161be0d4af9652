package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Holds one text value and a string id through paired getters and setters.
 */
public interface CmpVersion {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
