/*
 * Contract holding a display text value and an id, both read-write.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface DisplayName {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
