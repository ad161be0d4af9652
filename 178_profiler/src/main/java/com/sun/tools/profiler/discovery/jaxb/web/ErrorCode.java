/*
 * Holds the error code as a text string, not a number, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ErrorCode {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
