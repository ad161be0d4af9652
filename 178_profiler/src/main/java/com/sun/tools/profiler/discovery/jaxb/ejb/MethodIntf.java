package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Wraps one text value and an id; Method holds it beside its name and params.
 */
public interface MethodIntf {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
