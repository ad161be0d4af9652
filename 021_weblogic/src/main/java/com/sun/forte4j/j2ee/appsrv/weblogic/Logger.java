package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

/**
 * Handles logging/tracing in the Weblogic Plug In.
 *
 * <br> <b>Logger.println(int group, int level, String msg)</b>
 *      print CR/LF terminated line to the log for the specified group and level
 * <br> <b>Logger.print(int group, int level, String msg)</b>
 *      print message to the log for the specified group and level
 * <br> <b>Logger.test(int group, int level)</b>
 *      return true if the specified group is set at the given level
 */

public class Logger extends TraceService {

    public static boolean debug;

   public static TraceLogger logger = TraceLogger.getTraceLogger ();

   public static int id;
   
   static 
   {
       // id must be set before the flags below, because every test call passes it.
       id = logger.getModuleId ("com.sun.forte4j.j2ee.appsrv.weblogic");
       insIsOn = logger.test (7, id, Logger.INSTALLER, Logger.VERBOSE);
       ejbIsOn = logger.test (7, id, Logger.EJB, Logger.VERBOSE);
       // Registers an instance so that updateField runs when tracing settings change. MAX_GROUP is
       // passed as the highest group.
       setupDebugNotification (new Logger(),id,Logger.MAX_GROUP);
   }

    /**
     * Recomputes the cached flags the same way as the static block. Keep the two in step.
     */
    protected void updateField () {
        super.updateField(); 
        insIsOn = logger.test (7, id, INSTALLER, VERBOSE);
        ejbIsOn = logger.test (7, id, EJB, VERBOSE);
    }


    /**
     * Returns the current stack trace as a string.
     */

    public static String backtrace()
    {
        return logger.stackTrace();
    }
    
    static void println (final int group, final int level, final String message)
    {
        // Every call passes the same 7 and this module's id.
        logger.println (7, id, group, level, message);
    }
    
    static void print (final int group, final int level, final String message)
    {
        logger.print (7, id, group, level, message);
    }
    
    static boolean test (final int group, final int level)
    {
        return logger.test (7, id, group, level);
    }
    
    
    //---------------------------------------------------------------------------
    // Tracing groups
    //---------------------------------------------------------------------------

    static final int INSTALLER = 1;
    /**
     * Cached result of test(INSTALLER, VERBOSE), refreshed by updateField.
     */
    static boolean insIsOn;
    static final int EJB = 2;
    static boolean ejbIsOn;
    static final int EJBITEMS = 3;
    static final int EJBSQL = 4;
    public static final int REFPANELS = 5;
    static final int EJBPROP = 6;
    static final int EJBREFCOPY = 7;
    public static final int APPASM = 8;
    public static final int WEB = 9;
    public static final int WEBITEMS = 10;
    /**
     * MAX_GROUP is 10, so APPCLIENT, CONFIGBEAN and EXEC (12 to 14) lie above it, and 11 is
     * unused.
     */
    static final int MAX_GROUP = WEBITEMS;
    public static final int APPCLIENT = 12;
    public static final int CONFIGBEAN = 13;
    public static final int EXEC = 14;

    static final int VERBOSE = 1;

}
