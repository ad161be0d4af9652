/*
 * Extends the application cookie with an EJB membership check and run and debug entry points.
 */
package com.sun.forte4j.j2ee.lib.cookies;

import org.netbeans.modules.j2ee.impl.J2EEAppCookie;

/** A J2EEApp cookie.
 */
public interface J2EEApplicationCookie extends J2EEAppCookie
{
    boolean containsEJB(EjbRefCookie ejb);

    void executeApplication();

    void debugApplication();
}
