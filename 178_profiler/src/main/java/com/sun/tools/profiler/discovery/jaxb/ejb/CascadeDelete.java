/*
 * Holds only a string id and, unlike the text-holding types beside it, no content value.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface CascadeDelete {
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
