package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Holds a Description and a raw list of methods with no setter, plus an id; AssemblyDescriptor
 * holds one.
 */
public interface ExcludeList {
    Description getDescription();
    
    void setDescription(Description description);
    
    java.util.List getMethod();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
