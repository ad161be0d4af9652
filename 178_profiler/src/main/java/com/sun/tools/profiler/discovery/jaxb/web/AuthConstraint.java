/*
 * Contract for a node with a description, an untyped list of role names, and an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

import java.util.List;

public interface AuthConstraint {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public List getRoleName();
    
    public String getId();
    public void setId(String id);
}
