/*
 * Contract grouping an auth-method wrapper, a form-login configuration and a realm-name wrapper,
 * each read-write, plus an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface LoginConfig {
    public AuthMethod getAuthMethod();
    public void setAuthMethod(AuthMethod method);
    
    public FormLoginConfig getFormLoginConfig();
    public void setFormLoginConfig(FormLoginConfig form);
    
    public RealmName getRealmName();
    public void setRealmName(RealmName name);
    
    public String getId();
    public void setId(String id);
}
