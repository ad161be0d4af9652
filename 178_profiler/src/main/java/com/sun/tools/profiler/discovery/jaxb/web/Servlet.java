package com.sun.tools.profiler.discovery.jaxb.web;

/**
 * There is no setter and the elements are of mixed types, so test each with instanceof before
 * casting.
 */
public interface Servlet {
    /* choice of ServletName ServletClass and JspFile;
     * also, returns zero or more InitParam objects.
     */
    public java.util.List getContent();
    
    public String getId();
    public void setId(String id);
}
