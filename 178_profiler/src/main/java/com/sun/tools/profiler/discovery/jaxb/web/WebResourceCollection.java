package com.sun.tools.profiler.discovery.jaxb.web;

/**
 * HttpMethod and UrlPattern are raw lists with no setters, while the name and description are
 * single objects.
 */
public interface WebResourceCollection {
    public java.util.List getHttpMethod();//returns list of HttpMethod objects
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public java.util.List getUrlPattern();//returns a list of UrlPattern objects
    
    public String getId();
    public void setId(String id);
    
    public WebResourceName getWebResourceName();
    public void setWebResourceName(WebResourceName name);
}
