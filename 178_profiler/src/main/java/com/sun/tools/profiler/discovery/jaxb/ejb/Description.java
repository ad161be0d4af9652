package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Holds one text value and an id; many of the types alongside it nest one as a part.
 */
public interface Description {
    java.lang.String getContent();
    
    void setContent(java.lang.String content);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
