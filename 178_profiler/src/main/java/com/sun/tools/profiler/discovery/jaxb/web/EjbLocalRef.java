/*
 * Contract grouping six wrapper objects (link, local, description, local home, ref type and ref
 * name), each with its own getter and setter, plus an id; it holds Local and LocalHome where
 * EjbRef holds Home and Remote.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface EjbLocalRef {
    public EjbLink getEjbLink();
    public void setEjbLink(EjbLink ejb);
    
    public Local getLocal();
    public void setLocal(Local local);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public LocalHome getLocalHome();
    public void setLocalHome(LocalHome home);
    
    public EjbRefType getEjbRefType();
    public void setEjbRefType(EjbRefType type);
    
    public EjbRefName getEjbRefName();
    public void setEjbRefName(EjbRefName name);
    
    public String getId();
    public void setId(String id);
}
