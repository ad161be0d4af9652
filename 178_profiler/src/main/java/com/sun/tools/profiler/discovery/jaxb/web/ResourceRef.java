/*
 * Contract grouping five wrapper objects (resource type, description, auth, sharing scope and
 * reference name), each read-write, plus an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ResourceRef {
    public ResType getResType();
    public void setResType(ResType type);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public ResAuth getResAuth();
    public void setResAuth(ResAuth auth);
    
    public ResSharingScope getResSharingScope();
    public void setResSharingScope(ResSharingScope scope);
    
    public ResRefName getResRefName();
    public void setResRefName(ResRefName name);
    
    public String getId();
    public void setId(String id);
}
