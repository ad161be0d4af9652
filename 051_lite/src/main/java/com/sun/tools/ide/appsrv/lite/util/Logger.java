/*
 * Routes trace output for one module through a shared TraceLogger. The static initializer resolves
 * the module id once and caches whether the installer and EJB groups pass the level 1 test. It
 * then hands a new instance, the id and MAX_GROUP to TraceService.setupDebugNotification. The
 * static print, println and test methods forward a group and level together with that id, and
 * updateField re-reads the cached flags.
 */
package com.sun.tools.ide.appsrv.lite.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

public class Logger extends TraceService {
    
	public static boolean debug;

	public static int id;

	public static TraceLogger logger;
        
      public static final int INSTALLER = 1;
      /**
       * Cached result of testing INSTALLER at level 1; it changes only when the static initializer
       * or updateField runs.
       */
      public static boolean insIsOn;
    
	static final int EJB = 2;
	static boolean ejbIsOn;

	static final int EJBITEMS = 3;

	public static final int EJBSQL = 4;
   	
	public static final int REFPANELS = 5;

      static final int EJBPROP = 6;
      static final int EJBREFCOPY = 7;

	public static final int APPASM	= 8;
	public static final int WEB			= 9;
	public static final int WEBITEMS		= 10;
      public static final int EXEC = 11;
        public static final int APPCLIENT = 12;
        public static final int CONFIGBEAN = 13;
        public static final int EJBMODULE = 14;
        public static final int EXPORT = 15;
        public static final int CMPSQLPANEL = 16;
        public static final int PERF = 17;
        public static final int CONNECTOR = 18;

	/**
	 * Equals CONNECTOR, the largest group constant, and is the group bound given to
	 * setupDebugNotification.
	 */
	static final int MAX_GROUP = 18;

	static String moduleString = "com.sun.forte4j.j2ee.appsrv.RI";

	static final int VERBOSE = 1;
	static final int EJBQL_VALIDATION = 2;

	static {
		logger = TraceLogger.getTraceLogger();
		id = logger.getModuleId(moduleString);
		insIsOn = logger.test(7, id, INSTALLER, 1);
		ejbIsOn = logger.test(7, id, EJB, 1);
		// Runs last, so id and both flags are already set when the instance is handed over.
		TraceService.setupDebugNotification( new Logger(), id, MAX_GROUP);
        }
        
	protected void updateField() {
		// The superclass runs first; then both flags are recomputed with the same tests as the
		// static initializer.
		super.updateField();
		insIsOn = logger.test(7, id, INSTALLER, 1);
		ejbIsOn = logger.test(7, id, EJB, 1);
	}



	public static String backtrace() {
		return logger.stackTrace();
	}

	/**
	 * Renders the full printed trace of t into a string; t must not be null.
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw =  new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}

	public static void println(int group, int level, String str) {
		logger.println(7, id, group, level, str);
	}

	public static void print(int group, int level, String str) {
		logger.print(7, id, group, level, str);
	}

	public static boolean test(int group, int level) {
		return logger.test(7, id, group, level);
	}

}
