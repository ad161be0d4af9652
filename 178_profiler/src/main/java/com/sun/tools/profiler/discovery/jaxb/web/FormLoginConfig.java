/*
 * Contract pairing an error-page wrapper with a login-page wrapper, both read-write, plus an id
 * string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface FormLoginConfig {
    public FormErrorPage getFormErrorPage();
    public void setFormErrorPage(FormErrorPage page);
    
    public String getId();
    public void setId(String id);
    
    public FormLoginPage getFormLoginPage();
    public void setFormLoginPage(FormLoginPage formLogin);
}
