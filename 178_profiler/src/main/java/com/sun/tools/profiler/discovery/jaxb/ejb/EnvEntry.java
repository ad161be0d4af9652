package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes one entry through a name, a type, a value and a description, each a nested object with
 * a getter and setter, plus an id; Entity and MessageDriven each expose a raw list through
 * getEnvEntry.
 */
public interface EnvEntry {
    EnvEntryType getEnvEntryType();
    
    void setEnvEntryType(EnvEntryType env_entry_type);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    EnvEntryValue getEnvEntryValue();
    
    void setEnvEntryValue(EnvEntryValue env_entry_value);
    
    EnvEntryName getEnvEntryName();
    
    void setEnvEntryName(EnvEntryName env_entry_name);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
