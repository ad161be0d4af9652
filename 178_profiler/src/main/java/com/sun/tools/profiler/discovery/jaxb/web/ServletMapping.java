/*
 * Contract pairing one URL-pattern wrapper with one servlet-name wrapper, both read-write, plus an
 * id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ServletMapping {
    public UrlPattern getUrlPattern();
    public void setUrlPattern(UrlPattern pattern);
    
    public ServletName getServletName();
    public void setServletName(ServletName name);
    
    public String getId();
    public void setId(String id);
}
