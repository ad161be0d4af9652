/*
 * Callbacks that receive server lists and service lists, and hear when a monitor stops or starts.
 */
package com.sun.tools.tuxedo.model.runtime;

interface TuxedoRuntimeListener {
    public void serversList(ServerInfo[] servers);
    public void servicesList(ServiceInfo[] services);
    public void monitorStopped(MonitorsUpdateService aThis);
    public void monitorStarted(MonitorsUpdateService service);
}
