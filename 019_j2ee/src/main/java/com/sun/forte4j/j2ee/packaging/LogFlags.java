/*
 * Holds the shared trace logger and module id used by the packaging classes, and registers a
 * debug-notification instance for that module when the class loads.
 */
package com.sun.forte4j.j2ee.packaging;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef {

    public static TraceLogger lgr = TraceLogger.getTraceLogger();
    public static int module = lgr.getModuleId("com.sun.forte4j.j2ee.packaging");
	
    public static boolean debug = false;

    static {
        // Static initializers run in textual order, so module is already set here.
        TraceService.setupDebugNotification(new LogFlags(), module, 1);
    }

    // SCOPE CONSTANTS
    public static final int PACKAGING     = 0x0001;     // enable *.packaging

    public static final int CFG_PACKAGING     = 0x0001;     // enable *.packaging
    
    static final int MAX_DBG_GROUP = 1;	//The number of debug groups

}
