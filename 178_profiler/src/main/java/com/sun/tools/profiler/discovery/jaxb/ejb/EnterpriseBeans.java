package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Keeps its entries in one raw List with no setter, plus a string id.
 */
public interface EnterpriseBeans {
    java.util.List getContent();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
