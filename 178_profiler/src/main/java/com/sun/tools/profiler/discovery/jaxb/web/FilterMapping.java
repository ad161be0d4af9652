package com.sun.tools.profiler.discovery.jaxb.web;

/**
 * A raw list with no setter whose elements are of mixed types, so test each one before casting.
 */
public interface FilterMapping {
    /*choice of UrlPattern and ServletName*/
    public java.util.List getContent();
    
    public String getId();
    public void setId(String id);
}
