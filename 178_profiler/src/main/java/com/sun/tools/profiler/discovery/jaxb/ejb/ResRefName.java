package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id through paired getters and setters.
 */
public interface ResRefName {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
