/*
 * Finds each lite plugin, registers its server cookie with the J2EE server registry and marks it
 * online, then opens a local file system over the per-user support directory. LiteWarmUpTask calls
 * the static loadPlugins, which fills the static servers array and supportFileSystem. uninstalled
 * and close walk that same array and do nothing while it is still null. uninstalled undoes
 * loadPlugins by removing each server from the registry and taking it offline, while close only
 * writes debug output for each instance.
 */
package com.sun.tools.ide.appsrv.lite;

import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteServerSupport;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import com.sun.tools.ide.appsrv.lite.util.Debug;

public class LiteInstaller extends org.openide.modules.ModuleInstall
	implements LiteConstants
{
    static {
	// Runs before the DEBUG field below is set, because static initializers run in textual order.
	Debug.initializeOut();
    }

    private static final boolean _DEBUG = true;
    private static final boolean DEBUG = Debug.isAllowed(liteInstallerClass());

    private static LiteServerCookie[] servers;
    private static org.openide.filesystems.LocalFileSystem supportFileSystem;

    /**
     * Before loadPlugins has run, servers is null and there is nothing to remove.
     */
    public void uninstalled() {
	if (DEBUG) Debug.verboseBegin(this, "uninstalled");
	for (int i = 0; servers != null && i < servers.length; i++) {
	    org.netbeans.modules.j2ee.server.ServerRegistry.getServerRegistry().
		    remove(servers[i]);
	    servers[i].online(false);
	}
	if (DEBUG) Debug.verboseEnd(this, "uninstalled");
    }

    public void close() {
	if (DEBUG) Debug.verboseBegin(this, "close");
	for(int i = 0; servers != null && i < servers.length; i++) {
	    doClose(servers[i]);
	}
	if (DEBUG) Debug.verboseEnd(this, "close");
    }

    static void loadPlugins() {
	if (DEBUG) Debug.verboseBegin(liteInstallerClass(), "loadPlugins");
	if (DEBUG) Debug.verboseCalling(liteInstallerClass(),
		"loadPlugins", "findLitePluginTypes");
	LitePlugin[] litePlugins = (LitePlugin[])
		LitePlugin.findLitePluginTypes().toArray(new LitePlugin[0]);
	if (DEBUG) Debug.verboseWithin(liteInstallerClass(),
		"loadPlugins",
		"Found " + litePlugins.length + " LitePluginType(s)");
	// One slot per plugin, each filled from that plugin's own server cookie; with no plugins the
	// array is empty and the later steps do nothing.
	servers = new LiteServerCookie[litePlugins.length];
	for (int i = 0; i < litePlugins.length; i++) {
	    if (DEBUG) Debug.verboseWithin(liteInstallerClass(),
		    "loadPlugins", "Creating Plugin[ "+ (i + 1) +
		    "] name=" + litePlugins[i].displayName());
	    servers[i] = litePlugins[i].serverCookie();
	}
	// ensure the support directory and its file system
	try {
	    // The support directory and its file system are set up only when at least one server
	    // exists. An IOException or veto is reported, and registration still goes on.
	    if (servers.length > 0) {
		java.io.File supportDir = LiteServerSupport.ensureSupportRootDir();
		supportFileSystem = new org.openide.filesystems.LocalFileSystem();
		supportFileSystem.setRootDirectory(supportDir);
	    }
	} catch (java.io.IOException ioe) {
	    Debug.debugNotify(ioe);
	} catch (java.beans.PropertyVetoException pve) {
	    Debug.debugNotify(pve);
	}
	// Each server is added to the registry before it goes online; uninstalled reverses this by
	// removing it first and then taking it offline.
	for (int i = 0; i < servers.length; i++) {
	    org.netbeans.modules.j2ee.server.ServerRegistry.getServerRegistry().
		    add(servers[i]);
	    servers[i].online(true);
	}
	if (DEBUG) Debug.verboseEnd(liteInstallerClass(), "loadPlugins");
    }

    /**
     * Null until loadPlugins has created the file system.
     */
    public static org.openide.filesystems.FileSystem supportFileSystem() {
	return(supportFileSystem);
    }

    protected void doClose(LiteServerCookie server) {
	LiteInstanceCookie[] instances = server.getInstanceCookies();
	for(int i = 0; i < instances.length; i++) {
	    // Each instance is reported according to whether the IDE started it; nothing here stops an
	    // instance.
	    if(instances[i].getStartedByIDE()) {
		if (DEBUG) Debug.verboseWithin(this,
			"doClose", server.getDisplayName() +
			" server instance " + instances[i].getDisplayName() +
			" started by IDE");
		if (DEBUG) Debug.verboseCalling(this,
			"doClose",
			"<LiteAppServerInstance>.stopServer ## commented out for now ##");
	    } else {
		if (DEBUG) Debug.verboseWithin(this,
			"doClose", server.getDisplayName() +
			" server instance " + instances[i].getDisplayName() +
			" NOT started by IDE");
	    }
	}
    }

    

    // ---------------------------------------------------------------------

    //
    //  H E L P E R S
    //

    
    static Class liteInstallerClass;
    /**
     * Loads the class on first use and caches it. It is first called while DEBUG is being set,
     * when the cache field still holds its default null.
     */
    static Class liteInstallerClass() {
   	return liteInstallerClass != null ? liteInstallerClass :
 	    (liteInstallerClass =
 		classForName("com.sun.tools.ide.appsrv.lite.LiteInstaller"));
    }

    
    /**
     * Turns the checked ClassNotFoundException into an error, so the helper can be used in field
     * initializers.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
			
}
