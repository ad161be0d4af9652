/*
 * Contract for a parameter-name text value and an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ParamName {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
