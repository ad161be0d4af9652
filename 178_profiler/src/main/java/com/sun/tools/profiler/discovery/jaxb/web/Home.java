/*
 * Contract for a home text value and an id, both read-write.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Home {
    public String getContent();
    public void setContent(String pcdata);

    
    public String getId();
    public void setId(String id);
}
