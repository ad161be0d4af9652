package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.openide.ErrorManager;

/**
* This class provides access to web specific customizations
* for Weblogic.
*<br>
*
* The actual work is delegated to WeblogicServer (and its subclasses).
*/

public class WeblogicWebSupport implements 
WebConfigSupport {
    public static final String EXT = "webweblogic"; // NOI18N
    public static final String EXT70 = "webwl70"; // NOI18N
    
    WeblogicServer server;
    
    public WeblogicWebSupport(WeblogicServer theServer) {
	server = theServer;
    }
    
    public String[] getFileExtensions() {
	// Wl70Server instances register "webwl70". When an upgrade is desired, the older "webweblogic"
	// extension is listed as well, after it.
	if (server instanceof Wl70Server) {
	    if (Installer.isUpgradeDesired()) {
		return new String[] {EXT70,EXT};
	    } else {
		return new String[] {EXT70};
	    }
	} else {
	    return new String[] {EXT};
	}
    }
    
    public CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] files) throws IOException {
	// Throws ClassCastException if data is not a web module.
	return getWebCustomData((WebStandardData.WebModule)data, files);
    }
    
    /** Called to notify that new component data has just been created.
    */
    public void newComponentCreated (String name, ConfigOutputStream[] files)
    throws IOException {
      newWebModCreated(name, files);
    }
    
    
    
    /**
    * Provides access to the Weblogic custom data of a web module.
    * @param webObj the web module standard data.
    * @param files the configuration streams to read from.
    * @return the web module custom data, or null if it could not be created.
    */
    public WebCustomData.WebConfigurator getWebCustomData(WebStandardData.WebModule webObj,
    ConfigInputStream[] files) {
	if (Logger.debug)
	    {
		Logger.logger.println(7, Logger.id, 10, 150, 
		"WeblogicWebSupport : getWebCustomData(URI = " + webObj + ", webObj = " + webObj + ")");
		Logger.logger.println(7, Logger.id, 10, 255, 
		Logger.logger.stackTrace());
	    }
	try {
	    WebCustomData.WebConfigurator data = server.getWebModuleCustomData(webObj, files);
	    if (Logger.debug) Logger.logger.println(7, Logger.id, 10, 150, "WeblogicWebSupport : getWebCustomData(returning "+data);
	    return data;
	} catch (IOException e) {
	    ErrorManager.getDefault().notify(e);
	    return null;
	} catch (Throwable t) {
	    // non i/o failures are only logged, & null is returned since the custom data couldn't be created
	    ErrorManager.getDefault().notify(1, t);
	    return null;
	}
    }
    
    /** Create web module custom data for weblogic in the given streams.
    */
    public void newWebModCreated(String name, ConfigOutputStream[] files) throws IOException {
	if (Logger.debug) Logger.logger.println(7, Logger.id, 10, 150, "WeblogicWebSupport : newWebModCreated(name = " + name);
	
	try {
	    server.createWebModuleCustomData(name, files);
	} catch (IOException ioe) {
	    // The IOException is rethrown unchanged so the Throwable clause below does not wrap it.
	    throw ioe;
	} catch (Throwable t) {
	    // Any other failure, Errors included, is wrapped as unchecked so the declared throws
	    // IOException still holds.
	    throw new RuntimeException(t);
	}
    }
}
