/*
 * Contract for a parameter-value text value and an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ParamValue {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
