/*
 * Receives Tuxedo runtime updates: server and service list snapshots, and monitor start and stop
 * events.
 */
package com.sun.tools.tuxedo.model.runtime;

/**
 * Listener for TuxedoApplication runtime changes
 *
 */
public interface TuxedoApplicationRuntimeListener {
    void serversList(ServerInfo[] servers);
    
    void servicesList(ServiceInfo[] services);

    void monitorStarted();

    void monitorStopped();

}
