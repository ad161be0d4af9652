package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Names a method by MethodName and MethodParams, plus an id, without the EjbName and MethodIntf
 * that Method carries.
 */
public interface QueryMethod {
    MethodName getMethodName();
    
    void setMethodName(MethodName methodname);
    
    MethodParams getMethodParams();
    
    void setMethodParams(MethodParams methodparams);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
