package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes one reference by a ResourceEnvRefName, a ResourceEnvRefType and a Description, plus an
 * id, each with a getter and setter; Entity and MessageDriven expose raw lists through
 * getResourceEnvRef.
 */
public interface ResourceEnvRef {
    Description getDescription();
    
    void setDescription(Description description);
    
    ResourceEnvRefType getResourceEnvRefType();
    
    void setResourceEnvRefType(ResourceEnvRefType resourceenvreftype);
    
    ResourceEnvRefName getResourceEnvRefName();
    
    void setResourceEnvRefName(ResourceEnvRefName resourceenvrefname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
