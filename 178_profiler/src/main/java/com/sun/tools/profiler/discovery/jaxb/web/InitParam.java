/*
 * Contract grouping description, parameter name and parameter value wrappers plus an id; its
 * members match ContextParam's one for one.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface InitParam {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public ParamName getParamName();
    public void setParamName(ParamName name);
    
    public ParamValue getParamValue();
    public void setParamValue(ParamValue value);
    
    public String getId();
    public void setId(String id);
}
