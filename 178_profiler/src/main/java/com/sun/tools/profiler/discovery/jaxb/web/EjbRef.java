/*
 * Contract grouping six wrapper objects (home, remote, link, description, ref type and ref name),
 * each read-write, plus an id; it shares link, type and name members with EjbLocalRef.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface EjbRef {
    public Home getHome();
    public void setHome(Home home);
    
    public Remote getRemote();
    public void setRemote(Remote remote);
    
    public EjbLink getEjbLink();
    public void setEjbLink(EjbLink ejb);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public EjbRefType getEjbRefType();
    public void setEjbRefType(EjbRefType type);
    
    public EjbRefName getEjbRefName();
    public void setEjbRefName(EjbRefName name);
    
    public String getId();
    public void setId(String id);
}
