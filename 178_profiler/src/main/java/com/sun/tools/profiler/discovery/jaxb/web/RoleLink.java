/*
 * Contract for a role-link text value and an id, both settable.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface RoleLink {
    public String getContent();
    public void setContent(String pcdata);
    
    public String getId();
    public void setId(String id);
}
