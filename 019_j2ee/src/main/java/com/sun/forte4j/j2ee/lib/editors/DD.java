/*
 * Descriptor interface for three kinds of reference elements: EJB references, environment entries
 * and resource references. Each kind has add, remove, a factory method, array get and set, and
 * help IDs for its list and its editor. Environment entries also list type names, and resource
 * references list strings from getResourceRefAuths.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface DD {
    
    // <ejb-ref>
    public void addEjbRef(EjbRef addElem);
    public void removeEjbRef(EjbRef removeElem);
    public EjbRef createEjbRef();
    public EjbRef[] getEjbRef();
    public void setEjbRef(EjbRef[] elemArray);
    public String getEjbRefHelpID();
    public String getEjbRefEditorHelpID();

    // <env-entry>
    public void addEnvEntry(EnvEntry addElem);
    public void removeEnvEntry(EnvEntry removeElem);
    public EnvEntry createEnvEntry();
    public EnvEntry[] getEnvEntry();
    public void setEnvEntry(EnvEntry[] elemArray);
    public String[] getEnvEntryTypes();
    public String getEnvEntryHelpID();
    public String getEnvEntryEditorHelpID();

    // <resource-ref>
    public void addResourceRef(ResourceRef addElem);
    public void removeResourceRef(ResourceRef removeElem);
    public ResourceRef createResourceRef();
    public ResourceRef[] getResourceRef();
    public void setResourceRef(ResourceRef[] elemArray);
    public String[] getResourceRefAuths();
    public String getResourceRefHelpID();
    public String getResourceRefEditorHelpID();
}
