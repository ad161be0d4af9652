package com.sun.forte4j.j2ee.lib.cookies;

/** A read-only EJB reference information cookie.
 */
public interface EjbRefCookie
{
    /**
     * Returns whether this bean is valid; it takes no arguments and reports on the whole bean.
     */
    boolean isBeanValid();

    /** Returns name of the ejb bean. */
    String getEjbName();
    
    /** Returns true if this EJB 1.1 bean implements remote home and remote interface.
     * Otherwise false.
     */
    boolean hasRemoteInterfaces();

    /** Returns true if this EJB 2.0 bean implements local home and local interface. */
    boolean hasLocalInterfaces();

    /** Returns fully qualified classname of the home interface of an ejb bean.
     */
    String getHome();

    /** Returns fully qualified classname of the remote interface of an ejb bean.
     */
    String getRemote();

    /** Returns fully qualified classname of the local home interface of an EJB 2.0 bean. */
    String getLocalHome();

    /** Returns fully qualified classname of the local interface of an EJB 2.0 bean. */
    String getLocal();
    
    /** Returns true if this bean is an entity bean. False for session beans. */
    boolean isEntity();

    /** Returns true if this bean is a session bean. False for entity beans. */
    boolean isSession();
    
}
