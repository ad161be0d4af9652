package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Identifies a method through an EjbName, a MethodName, a MethodIntf and a MethodParams holder,
 * plus a Description and an id. Unlike QueryMethod, it also names the bean and the interface.
 */
public interface Method {
    MethodName getMethodName();
    
    void setMethodName(MethodName methodname);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    MethodParams getMethodParams();
    
    void setMethodParams(MethodParams methodparams);
    
    MethodIntf getMethodIntf();
    
    void setMethodIntf(MethodIntf methodintf);
    
    EjbName getEjbName();
    
    void setEjbName(EjbName ejbname);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
