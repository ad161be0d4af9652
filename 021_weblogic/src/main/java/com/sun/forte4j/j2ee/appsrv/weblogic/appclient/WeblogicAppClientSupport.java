/*
 * Ties the WebLogic client support to one server. It creates, saves and restores
 * WeblogicACConfigBean instances, and supplies the descriptor writer and the server that the
 * inherited export uses.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;

/** Support for WebLogic application clients.
  */
public class WeblogicAppClientSupport extends AppClientSupport implements AppClientConfigSupport {

    /**
     * Server given at construction; the export code gets it back and builds the deploy command
     * from it.
     */
    WeblogicServer server;

    public WeblogicAppClientSupport(WeblogicServer server) {
        this.server = server;
    }
    
    public ConfigBean getClientConfigBean(StandardDDBean standard) {
        return new WeblogicACConfigBean(standard);
    }

    /**
     * configBean must be a WeblogicACConfigBean, as produced by the two factory methods here, or
     * the cast fails.
     */
    public void saveClientConfigBean(ConfigBean configBean, OutputStream out) 
      throws IOException {
        ((WeblogicACConfigBean) configBean).save(out);
    }

    public ConfigBean restoreClientConfigBean(StandardDDBean standard, InputStream in) 
      throws ConfigurationException {
        return new WeblogicACConfigBean(standard, in);
    }

    /**
     * Parses the saved configuration, drops the StudioData element that holds the client
     * arguments, and writes what remains, so the runtime descriptor omits the arguments that save
     * keeps.
     */
    public void writeGraph (InputStream config, OutputStream out) throws IOException {
        ApplicationClient appClientDD = ApplicationClient.createGraph(config);
        appClientDD.setStudioData(null);
        appClientDD.write(out);
    }

    public WeblogicServer getWeblogicServer() {
        return server;
    }
}
