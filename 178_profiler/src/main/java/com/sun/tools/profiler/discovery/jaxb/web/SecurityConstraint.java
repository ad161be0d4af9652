/*
 * Contract grouping display name, auth constraint and user-data constraint, each read-write, with
 * an untyped list of resource collections that has no setter, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface SecurityConstraint {
    public DisplayName getDisplayName();
    public void setDisplayName(DisplayName name);
    
    public AuthConstraint getAuthConstraint();
    public void setAuthConstraint(AuthConstraint constraints);
    
    public UserDataConstraint getUserDataConstraint();
    public void setUserDataConstraint(UserDataConstraint constraint);
    
    public java.util.List getWebResourceCollection();//return a list of WebResourceCollection objects
    
    public String getId();
    public void setId(String id);
}
