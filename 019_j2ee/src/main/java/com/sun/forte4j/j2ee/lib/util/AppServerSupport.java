package com.sun.forte4j.j2ee.lib.util;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.app.AppServer;

/**
 * What an app server's plug-in offers the packager: a check of the archive entries of a module
 * before they are written for that server.
 */
public interface AppServerSupport {

    /**
     * Returns false when the server refuses the entries; the archive is then not written.
     */
    boolean validate(AppServer server, Object target, Vector entries);
}
