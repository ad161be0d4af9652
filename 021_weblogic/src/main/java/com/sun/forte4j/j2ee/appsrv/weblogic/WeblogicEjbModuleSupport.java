/*
 * Gives WebLogic EJB module configuration hooks to the IDE: it picks the config file extensions
 * from the server type and the installer's upgrade setting, and hands creation and loading of
 * module custom data to the held server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;

public class WeblogicEjbModuleSupport implements EjbModuleConfigSupport {

    public static final String EJBMOD = "ejbmodweblogic";

    public static final String EJBMOD_WL7 = "ejbmodwl7";

    public static final String CMPMOD_WL7 = "cmpmodwl7";
    
    /**
     * The upgrade list keeps the older EJBMOD extension after the two WL7 ones, giving three files
     * instead of two.
     */
    public static final String[] EXTENSIONS_UP_WL7 = new String[] { EJBMOD_WL7, CMPMOD_WL7, EJBMOD };
    public static final String[] EXTENSIONS_WL7 = new String[] { EJBMOD_WL7, CMPMOD_WL7 };
    public static final String[] EXTENSIONS_WL6 = new String[] { EJBMOD };

    WeblogicServer server;

    WeblogicEjbModuleSupport (WeblogicServer server) {
	this.server = server;
    }

    public String[] getFileExtensions () {
	if ( server instanceof Wl70Server ) {
	    if ( Installer.isUpgradeDesired() )
		return EXTENSIONS_UP_WL7;
	    else
		return EXTENSIONS_WL7;
	}
	else
	    return EXTENSIONS_WL6;
    }

    public void newComponentCreated (String name, ConfigOutputStream[] files) throws IOException {
	try {
	    server.createEjbModuleCustomData (name, files);
	}
	catch (Throwable t) {
	    throw new RuntimeException (t);
	}
    }

    public CustomDataRoot getCustomData (StandardData data, ConfigInputStream[] files) throws IOException {
	// The cast requires an EjbModuleStandardData.Module; other StandardData kinds throw
	// ClassCastException.
	return server.getEjbModuleCustomData ((EjbModuleStandardData.Module)data, files);
    }

}
