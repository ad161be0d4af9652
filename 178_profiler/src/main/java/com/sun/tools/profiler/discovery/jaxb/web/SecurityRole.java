/*
 * Contract pairing a description with a role-name wrapper, plus an id; it has the same members as
 * RunAs.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface SecurityRole {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public RoleName getRoleName();
    public void setRoleName(RoleName name);
    
    public String getId();
    public void setId(String id);
}
