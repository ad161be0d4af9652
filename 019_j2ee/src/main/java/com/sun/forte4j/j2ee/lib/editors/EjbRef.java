/*
 * Declares the string properties of one EJB reference row (name, description, home, remote,
 * reference type and link), each read and written through a getter and setter pair.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface EjbRef extends BaseBeanDelegate {
    public String getEjbRefName();
    public void setEjbRefName(String s);

    public String getDescription();
    public void setDescription(String s);

    public String getHome();
    public void setHome(String s);

    public String getRemote();
    public void setRemote(String s);

    public String getEjbRefType();
    public void setEjbRefType(String s);

    public String getEjbLink();
    public void setEjbLink(String s);
} // end of interface EjbRef
