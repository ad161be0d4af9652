/*
 * Contract grouping description, role-link and role-name wrappers, each with a getter and setter,
 * plus an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface SecurityRoleRef {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public RoleLink getRoleLink();
    public void setRoleLink(RoleLink link);
    
    public RoleName getRoleName();
    public void setRoleName(RoleName name);
    
    public String getId();
    public void setId(String id);
}
