package com.sun.forte4j.j2ee.lib.cookies;

import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

/** An entity or session EJB bean cookie.
 */
public interface EjbCookie extends EjbRefCookie
{
    /** Returns the java package containing the EJB source.*/
    DataFolder getEjbPackage();

    /** Returns the dataobject corresponding to the remote, local or bean class. */
    DataObject getEjbDataObject();
}
