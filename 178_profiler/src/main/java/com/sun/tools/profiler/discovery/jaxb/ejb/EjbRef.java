package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes a reference through six nested parts, a name, a ref type, a link, home and remote
 * entries and a description, plus an id; each part has a getter and a setter.
 */
public interface EjbRef {
    Home getHome();
    
    void setHome(Home home);
    
    Remote getRemote();
    
    void setRemote(Remote remote);
    
    EjbLink getEjbLink();
    
    void setEjbLink(EjbLink ejblink);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbRefType getEjbRefType();
    
    void setEjbRefType(EjbRefType ejbreftype);
    
    EjbRefName getEjbRefName();
    
    void setEjbRefName(EjbRefName ejbrefname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
