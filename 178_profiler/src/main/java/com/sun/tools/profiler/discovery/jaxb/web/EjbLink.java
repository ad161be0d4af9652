/*
 * Contract for a link text value plus an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface EjbLink {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
