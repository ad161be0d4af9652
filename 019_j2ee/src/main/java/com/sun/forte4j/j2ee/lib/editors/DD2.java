/*
 * Extends DD with two more kinds of element: local EJB references and resource environment
 * references. Each has the same add, remove, create, array get and set methods as the kinds in DD,
 * plus two help-ID methods.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface DD2 extends DD {

    // <ejb-local-ref>
    public void addEjbLocalRef(EjbLocalRef addElem);
    public void removeEjbLocalRef(EjbLocalRef removeElem);
    public EjbLocalRef createEjbLocalRef();
    public EjbLocalRef[] getEjbLocalRef();
    public void setEjbLocalRef(EjbLocalRef[] elemArray);
    public String getEjbLocalRefHelpID();
    public String getEjbLocalRefEditorHelpID();

    // <resource-env-ref>
    public void addResourceEnvRef(ResourceEnvRef addElem);
    public void removeResourceEnvRef(ResourceEnvRef removeElem);
    public ResourceEnvRef createResourceEnvRef();
    public ResourceEnvRef[] getResourceEnvRef();
    public void setResourceEnvRef(ResourceEnvRef[] elemArray);
    public String getResourceEnvRefHelpID();
    public String getResourceEnvRefEditorHelpID();

}
