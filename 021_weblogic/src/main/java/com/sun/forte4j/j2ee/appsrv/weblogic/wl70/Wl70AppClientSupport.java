/*
 * Ties the WebLogic 7.0 server to app-client configuration. It creates empty config beans, and
 * saves and restores them through Wl70AppClientConfigBean's save method and stream constructor. It
 * also writes a distribution copy of a saved descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.AppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;

public class Wl70AppClientSupport extends AppClientSupport 
                                       implements AppClientConfigSupport {
    
    Wl70Server server;

    public Wl70AppClientSupport(Wl70Server server) {
	this.server = server;
    }


    public ConfigBean getClientConfigBean(StandardDDBean standard) { 
	return new Wl70AppClientConfigBean(standard);
    }
    
    /**
     * The cast requires a bean made by this class's own factory methods; any other ConfigBean
     * fails with ClassCastException.
     */
    public void saveClientConfigBean(ConfigBean configBean, 
				     OutputStream out) throws IOException {
	((Wl70AppClientConfigBean)configBean).save(out);
    }

    public ConfigBean restoreClientConfigBean(StandardDDBean standard, 
					      InputStream in) throws 
	                                             ConfigurationException {
	// Parse failures reach the caller as ConfigurationException from the constructor.
	return new Wl70AppClientConfigBean(standard, in);
    }

    public void writeGraph(java.io.InputStream config, java.io.OutputStream distConfig)
                                       throws java.io.IOException {
        // Re-parses the saved descriptor and clears StudioData, so the stored client arguments are
        // left out of the written copy.
        ApplicationClient ddRoot = ApplicationClient.createGraph(config);
	ddRoot.setStudioData(null);
	ddRoot.write(distConfig);
    }    

    public WeblogicServer getWeblogicServer() {
	return server;
    }

}
