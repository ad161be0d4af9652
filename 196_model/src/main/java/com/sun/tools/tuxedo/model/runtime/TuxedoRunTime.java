package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;

import java.util.Collection;

/**
 * Get runtime information about TuxedoApplication and start/stop
 * TuxedoApplication and parts of it, such as TuxedoSCAComposite,
 * TuxedoSCAComponent
 *
 */
public interface TuxedoRunTime {
    
    /**
     * Generate/refresh TUXCONFIG. TUXCONFIG is generated from UBB.
     * @param application the owner of TUXCONFIG
     */
    public void generateTuxconfig(TuxedoApplication application);

    /**
     * Generate/Refresh SALTDEPLOY. SALTDEPLOY is generated from UBB
     * @param application the owner of SALTDEPLOY
     */
    public void generateSaltdeploy(TuxedoApplication application);

    /**
     * Start all services defined in CLH file by launching MTYPE=SYSTEM servers.
     * The difference between this method and startApplication is that this
     * method starts all services on this machine, while startApplication
     * starts all MACHINE on all machined
     * @param application TuxedoApplicaton to start
     */
    public boolean startBBL(TuxedoApplication application);
    
    /**
     * Returns true if BBL is started
     * @return true if BBL is started
     */
    public boolean isStarted();

    /**
     * Starts specific server.
     * @param application owner of a server, should has TUXCONFIG and SALTDEPLOY
     * @param serverName Server name (not TpService name)
     */
    public boolean startServer(TuxedoApplication application, String serverName);
    /**
     * Server-level start check for a server named as in startServer.
     */
    public boolean isStarted(TuxedoApplication application, String serverName);

    /**
     * Start TuxedoApplication. Starts everything defined in UBB
     * @param application
     */
    public boolean startApplication(TuxedoApplication application);

    /**
     * Stop all the server/service that belongs to this TuxedoApplication
     * @param application
     */
    public boolean stopApplication(TuxedoApplication application);
    
    /**
     * Shuts down the application with tmshutdown.
     */
    boolean tmshutdown();
    
    /**
     * True when the server's program appears among the running services.
     */
    boolean isStarted(TuxedoSCAServer server);
    boolean run(TuxedoSCAServer server);
    boolean run(TuxedoSCAClient client);

    boolean stop(TuxedoSCAServer server);
    boolean stop(TuxedoSCAClient client);

    /**
     * Servers that implement the services referenced by the client.
     */
    Collection<TuxedoSCAServer> getRequiredServersList(TuxedoSCAClient client);
    boolean allServicesAreAvailable(TuxedoSCAClient client);
    boolean isServiceAvailable(String serviceName);

    /**
     * Servers currently known to the administrative session.
     */
    Collection<ServerInfo> getServersList();

    /**
     * Releases the open administrative session, if any.
     */
    void shutdown();
}
