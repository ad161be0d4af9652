/*
 * Runs LiteInstaller.loadPlugins, the step that finds and registers the lite plugin servers.
 */
package com.sun.tools.ide.appsrv.lite;

import com.sun.tools.ide.appsrv.lite.util.Debug;

public class LiteWarmUpTask implements Runnable
{
	private static final boolean _DEBUG = true;
	private static final boolean DEBUG = Debug.isAllowed(liteWarmUpTaskClass());

    public void run() {
	if(DEBUG) Debug.verboseCalling(this, "run", "LiteInstaller.loadPlugins");
	try {
	    LiteInstaller.loadPlugins();
	} catch(Exception e) {
	    Debug.debugNotify(e);
	}
    }

    
    // ---------------------------------------------------------------------
    
    //
    //  H E L P E R S
    //

    
    static Class liteWarmUpTaskClass;
    /**
     * Loads this class on first call and caches it; DEBUG uses it once, when the class is set up.
     */
    static Class liteWarmUpTaskClass() {
   	return liteWarmUpTaskClass != null ? liteWarmUpTaskClass :
 	    (liteWarmUpTaskClass =
 		classForName("com.sun.tools.ide.appsrv.lite.LiteWarmUpTask"));
    }

    
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
