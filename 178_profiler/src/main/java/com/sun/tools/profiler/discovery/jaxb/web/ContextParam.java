/*
 * Contract grouping a description, a parameter name and a parameter value, each a wrapper object
 * with getter and setter, plus an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface ContextParam {
    public Description getDescription();
    public void setDescription(Description desc);
    
    public ParamName getParamName();
    public void setParamName(ParamName name);
    
    public ParamValue getParamValue();
    public void setParamValue(ParamValue helloworld);
    
    public String getId();
    public void setId(String id);
}
