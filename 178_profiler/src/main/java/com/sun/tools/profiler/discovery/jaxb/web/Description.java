/*
 * Contract for a text value paired with an id string, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Description {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
