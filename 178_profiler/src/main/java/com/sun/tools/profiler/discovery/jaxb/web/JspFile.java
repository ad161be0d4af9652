/*
 * Holds a JSP file path as text plus an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface JspFile {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
