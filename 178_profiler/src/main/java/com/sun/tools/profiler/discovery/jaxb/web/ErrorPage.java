/*
 * Exposes an untyped content list, with no setter, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ErrorPage {
    public java.util.List getContent();
    
    public String getId();
    public void setId(String id);
}
