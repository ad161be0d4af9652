/*
 * Holds an HTTP method name as text plus an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface HttpMethod {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
