/*
 * A single local EJB reference as six string properties with get and set pairs, read and written
 * per column by EjbLocalRefModel.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface EjbLocalRef extends BaseBeanDelegate
{
    public String getEjbRefName();
    public void setEjbRefName(String ejbRefName);
    public String getDescription();
    public void setDescription(String name);
    public String getLocalHome();
    public void setLocalHome(String style);
    public String getLocal();
    public void setLocal(String rhs);
    public String getEjbRefType();
    public void setEjbRefType(String thread);
    public String getEjbLink();
    public void setEjbLink(String name);
}
