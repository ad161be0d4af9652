/*
 * Contract pairing a description with a single role-name wrapper, both read-write, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface RunAs {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public RoleName getRoleName();
    public void setRoleName(RoleName name);
    
    public String getId();
    public void setId(String id);
}
