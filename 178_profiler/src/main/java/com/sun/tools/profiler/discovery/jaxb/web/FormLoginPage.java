/*
 * Contract for a login-page text value and an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface FormLoginPage {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
