package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

/**
 * Marker of the plug-in's classes; its bundle is editors/Bundle.properties. The constants its
 * implementors use are inlined in them.
 */
public interface WeblogicConstants {
}
