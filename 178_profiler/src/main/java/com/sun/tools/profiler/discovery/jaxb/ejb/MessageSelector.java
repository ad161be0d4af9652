package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; MessageDriven holds it as its selector.
 */
public interface MessageSelector {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
