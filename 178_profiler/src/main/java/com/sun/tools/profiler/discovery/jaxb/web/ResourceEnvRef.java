/*
 * Contract grouping description, reference-type and reference-name wrappers, each with a getter
 * and setter, plus an id; each wrapper holds its own text and id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ResourceEnvRef {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public ResourceEnvRefType getResourceEnvRefType();
    public void setResourceEnvRefType(ResourceEnvRefType type);
    
    public ResourceEnvRefName getResourceEnvRefName();
    public void setResourceEnvRefName(ResourceEnvRefName name);
    
    public String getId();
    public void setId(String id);
}
