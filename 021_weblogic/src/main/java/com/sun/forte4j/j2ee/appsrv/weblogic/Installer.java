/*
 * Registers and unregisters two WebLogic server objects with the IDE server registry, keeping each
 * one in a static field that is non-null while it exists. The enable methods create and add a
 * server only when its field is null, and the disable methods stop its instances, remove it and
 * clear the field. PluginOptions drives these through setWl7Support and setWl6Support. On IDE
 * exit, closing stops the running instances, and a failed registration is reported with a restart
 * warning shown at most once.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;

/** Installs, restores and uninstalls servers.
 */

public class Installer extends ModuleInstall {
    static WeblogicServer server;
    static Wl70Server server7;
    /**
     * Set by enableWl70Server even when the registry add threw, and cleared by disableWl70Server;
     * isUpgradeDesired reads it.
     */
    static boolean registered7 = false;

    static void enableWl60Server() {
        if (server != null)
            return;
        server = new WeblogicServer();
        // Catching Throwable also covers linkage errors; the server field stays set afterwards, so
        // later enable calls return early instead of retrying.
        try {
            ServerRegistry.getServerRegistry().add(server);
        } catch (Throwable t) {
            ErrorManager.getDefault().notify(ErrorManager.WARNING, t);
            warnToRestartIDE();
        }
    }

    static void disableWl60Server() {
        if (server == null)
            return;
        shutdownServerInstances(server);
        ServerRegistry.getServerRegistry().remove(server);
        server = null;
    }

    /**
     * Same pattern as enableWl60Server, but failures are reported at INFORMATIONAL level and
     * registered7 is marked.
     */
    static void enableWl70Server() {
        if (server7 != null)
            return;
        server7 = new Wl70Server();
        try {
            ServerRegistry.getServerRegistry().add(server7);
        } catch (Throwable t) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
            warnToRestartIDE();
        }
        registered7 = true;
    }

    static void disableWl70Server() {
        if (server7 == null)
            return;
        // Instances are shut down before the server is removed, while getServerInstances still
        // lists them.
        shutdownServerInstances(server7);
        ServerRegistry.getServerRegistry().remove(server7);
        server7 = null;
        registered7 = false;
    }

    static void setWl7Support(boolean b) {
        if (b)
            enableWl70Server();
        else
            disableWl70Server();
    }

    static void setWl6Support(boolean b) {
        if (b)
            enableWl60Server();
        else
            disableWl60Server();
    }

    /**
     * No registration here; servers are added when PluginOptions reads or sets its support flags.
     */
    public void restored() {
    }

    /** Uninstalls support. */
    public void uninstalled() {
	// Each disable call returns at once if its server was never enabled.
	disableWl70Server();
	disableWl60Server();
    }

    /** Shuts down server instances if close request received.
     * @return always true
     */
    public boolean closing() {

        // Both calls accept a null server; closing returns true, so it never vetoes the exit.
        shutdownServerInstances(server);
        shutdownServerInstances(server7);

        return true;
    }

    /** Stops instances started by the IDE, marks the others as stopped.
     */
    static void shutdownServerInstances(WeblogicServer server) {
        if (server == null)
            return;
        ServerInstance[] instances = server.getServerInstances();
        for (int i=0; i < instances.length; i++) {
            // Every instance is cast to WeblogicAppServerInstance; any other type throws
            // ClassCastException.
            WeblogicAppServerInstance inst = (WeblogicAppServerInstance) instances[i];
            if (inst.getStartedByIDE())
                inst.checkAndStopServer();
            else
                inst.setServerStatus(ServerStatus.STATUS_STOPPED);
        }
    }

    public static boolean isUpgradeDesired() {
        if (!registered7)
            return false;

        // True only when registered7 is set and both servers exist.
        return (server7 != null) && (server != null);
    }

    static boolean warned = false;

    private static void warnToRestartIDE() {

        // The dialog appears at most once while this class stays loaded.
        if (warned)
            return;
        warned = true;
        DialogDisplayer.getDefault ().notify(
            new NotifyDescriptor.Message(
                NbBundle.getMessage(installerClass == null ? (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")) :installerClass, "MSG_WarnToRestartIDE"),
                NotifyDescriptor.WARNING_MESSAGE
            )
        );
    }

    static Class installerClass;
    
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
