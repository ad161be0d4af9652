/*
 * Forwards application-assembly configuration calls to the WeblogicServer given at construction,
 * which creates and loads the custom data. The file extension depends on whether that server is a
 * Wl70Server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class WeblogicAppAsmSupport implements AppAssemblyConfigSupport {
    
    WeblogicAppAsmSupport(WeblogicServer server) {
	this.server = server;
    }
    
    public String[] getFileExtensions() {
	// A Wl70Server gives "app-wl7". Any other server gives "appweblogic", and so does null, since
	// instanceof is false for null.
	if (server instanceof Wl70Server)
	    return new String[] {"app-wl7"}; // NOI18N
	else
	    return new String[] {"appweblogic"}; // NOI18N
    }
    
    public void newComponentCreated(String component, ConfigOutputStream[] files) throws IOException {
	server.createAsmCustomData(component, files);
    }
	
    public CustomDataRoot getCustomData(StandardData dataObject, ConfigInputStream[] configurationFiles) throws IOException {
	return server.getAsmCustomData(dataObject, configurationFiles);
    }
    
    WeblogicServer server;
        
}
