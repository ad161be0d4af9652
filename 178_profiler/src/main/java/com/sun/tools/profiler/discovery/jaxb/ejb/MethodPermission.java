package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Keeps one raw List with no setter, plus an id; its entries carry no declared type.
 */
public interface MethodPermission {
    java.util.List getContent();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
