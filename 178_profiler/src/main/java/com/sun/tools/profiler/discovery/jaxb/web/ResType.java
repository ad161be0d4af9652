/*
 * Holds the resource type as a text string plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ResType {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
