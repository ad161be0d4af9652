package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Keeps one raw List with no setter, plus an id; Method and QueryMethod each hold one.
 */
public interface MethodParams {
    java.util.List getMethodParam();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
