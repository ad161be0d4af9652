package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes a reference through six nested parts, a name, a ref type, a link, local and local-home
 * entries and a description, plus an id. It matches EjbRef except that Local and LocalHome take
 * the place of Remote and Home; every part has a getter and setter.
 */
public interface EjbLocalRef {
    EjbLink getEjbLink();
    
    void setEjbLink(EjbLink ejblink);
    
    Local getLocal();
    
    void setLocal(Local local);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    LocalHome getLocalHome();
    
    void setLocalHome(LocalHome localhome);
    
    EjbRefType getEjbRefType();
    
    void setEjbRefType(EjbRefType ejbreftype);
    
    EjbRefName getEjbRefName();
    
    void setEjbRefName(EjbRefName ejbrefname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
