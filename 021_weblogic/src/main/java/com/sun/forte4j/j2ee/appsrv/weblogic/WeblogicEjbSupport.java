/*
 * Handles EJB configuration for a WeblogicServer. It names the descriptor file extensions to read
 * and forwards all per-bean work to the server. Every loading path ends in server.getEjbItem, and
 * every creation path ends in server.createEjbCustomData.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;

public class WeblogicEjbSupport implements EjbConfigSupport {

    //
    // Constants
    //

    public static final String EXT = "ejbweblogic";

    // WebLogic 7.0
    public static final String EJB_WL7 = "ejbwl7";
    public static final String CMP_WL7 = "cmpwl7";

    //
    // Members
    //

    WeblogicServer server;

    //
    // Methods
    //

    public WeblogicEjbSupport(WeblogicServer theServer) {
        server = theServer;
    }


    /**
     * A Wl70Server gets the two 7.0 extensions, with EXT added last when Installer reports that an
     * upgrade is wanted. Any other server gets EXT alone.
     */
    public String[] getFileExtensions() {
        // the 7.0 server also reads the older extension when an upgrade is desired
        if (server instanceof Wl70Server) {
           if (Installer.isUpgradeDesired()) {
              return new String[] { EJB_WL7, CMP_WL7, EXT };
           } else {
              return new String[] { EJB_WL7, CMP_WL7 };
           }
        } else {
           return new String[] { EXT };
        }
    }

    public CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] files)
    throws IOException {
        return getEjbCustomData((EjbStandardData.Ejb) data, files);
    }

    public void newComponentCreated(String name, ConfigOutputStream[] files)
    throws IOException {
        // Components created through the generic entry point have no table information, so null is
        // passed on.
        newEjbCreated(name, files, null);
    }


    /**
     * A copied bean's custom data is loaded in exactly the same way as an original bean's.
     */
    public EjbCustomData.Ejb getCopiedEjbCustomData(
            EjbStandardData.Ejb dataobj, ConfigInputStream[] files)
    throws IOException {
        return getEjbCustomData(dataobj, files);
    }

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb dataobj,
    ConfigInputStream[] files) throws IOException {
        return server.getEjbItem(dataobj, files);
    }

    public void newEjbCreated(String name, ConfigOutputStream[] files,
    EjbTableInformation tableInfo) throws IOException {
        // An IOException passes through unchanged, while any other Throwable, including an Error,
        // is wrapped in a RuntimeException. Callers therefore see only the declared IOException or
        // an unchecked exception.
        try {
            server.createEjbCustomData(name, files, tableInfo);
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
