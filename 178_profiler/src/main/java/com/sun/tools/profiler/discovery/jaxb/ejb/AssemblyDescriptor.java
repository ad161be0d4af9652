/*
 * Groups three raw lists, of method permissions, container transactions and security roles, with
 * one ExcludeList and an id; the lists have getters but no setters.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface AssemblyDescriptor {
    java.util.List getMethodPermission();
    
    java.util.List getContainerTransaction();
    
    java.util.List getSecurityRole();
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
    
    ExcludeList getExcludeList();
    
    void setExcludeList(ExcludeList excludelist);
}
