/*
 * Contract exposing a text value and an id string, both read-write.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface AuthMethod {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
