/*
 * Contract grouping class, display name, description, name and icon wrappers, each read-write,
 * plus an untyped init-parameter list and an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Filter {
    public FilterClass getFilterClass();
    public void setFilterClass(FilterClass clazz);
    
    public DisplayName getDisplayName();
    public void setDisplayName(DisplayName name);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    /**
     * No setter exists for this list, unlike the single-valued members around it.
     */
    public java.util.List getInitParam();//returns list of InitParam objects
    
    public FilterName getFilterName();
    public void setFilterName(FilterName name);
    
    public Icon getIcon();
    public void setIcon(Icon icon);
    
    public String getId();
    public void setId(String id);
}
