/*
 * Contract grouping four wrapper objects (entry type, description, entry value and entry name),
 * each with a getter and setter, plus an id string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface EnvEntry {
    public EnvEntryType getEnvEntryType();
    public void setEnvEntryType(EnvEntryType type);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public EnvEntryValue getEnvEntryValue();
    public void setEnvEntryValue(EnvEntryValue pcdata);
    
    public EnvEntryName getEnvEntryName();
    public void setEnvEntryName(EnvEntryName name);
    
    public String getId();
    public void setId(String id);
}
