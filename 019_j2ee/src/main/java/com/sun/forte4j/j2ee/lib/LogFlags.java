/*
 * Registers a trace-logging module with TraceLogger and gives it, through an instance of this
 * class, the names of its debug groups and the action names within each group. The static
 * initializer at the end runs when the class is first used; it builds that instance, fetches the
 * shared logger, obtains the module id for the package name, and sets up debug notification. The
 * static debug and test methods then forward to that logger, always with the fixed first argument
 * 7 and the stored module id. Group and action constants start at 1, and the name arrays are
 * indexed by a constant minus one.
 */
package com.sun.forte4j.j2ee.lib;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef
{
    /**
     * Holds the id that getModuleId returns in the static initializer; debug and test pass it on
     * every call.
     */
    public static int module;
    public static boolean debug = false;

    /**
     * Fills the inherited dbgNames and actionSets for groups 1 to 6 only, so groups 7 to 13 stay
     * null in both arrays. Each slot is the group constant minus one, for example DBG_DVM = 6 goes
     * to slot 5.
     */
    public LogFlags()
    {
	// Sized MAX_DBG_GROUP, which is 13, so every group constant from 1 to 13 has a slot from 0 to
	// 12.
	dbgNames = new String[MAX_DBG_GROUP];
	dbgNames[DBG_AR - 1] = "ar ";
	dbgNames[DBG_DVS - 1] = "dvs";
	dbgNames[DBG_DV - 1] = "dv ";
	dbgNames[DBG_VALIDATE - 1] = "validate";
	dbgNames[DBG_VALIDEXCEP - 1] = "validExcep";
	dbgNames[DBG_DVM - 1] = "dvm";

	actionSets = new String[MAX_DBG_GROUP][];
	actionSets[DBG_AR - 1] = arActionNames;
	actionSets[DBG_DVS - 1] = dvsActionNames;
	actionSets[DBG_DV - 1] = dvActionNames;
	// The two validation groups get a display name but no action names.
	actionSets[DBG_VALIDATE - 1] = null;
	actionSets[DBG_VALIDEXCEP - 1] = null;
	actionSets[DBG_DVM - 1] = dvmActionNames; 

    }

    /**
     * Set once in the static initializer from TraceLogger.getTraceLogger and shared by every debug
     * and test call.
     */
    public static TraceLogger lgr;

    /**
     * Prints msg through the shared logger under this module, with the given group, which is one
     * of the DBG constants, and the given level.
     */
    public static void debug(int group, int level, String msg)
    {
	lgr.println(7, module,
	    group, level, msg);
    }

    /**
     * Passes the same fixed argument and module id as debug, so a caller can check a group and
     * level before building a message for debug.
     */
    public static boolean test(int group, int level)
    {
	return lgr.test(7, module, group, level);
    }

    /*
     * DebugGroups
     */
    public static final int DBG_AR		= 1;
    /**
     * Group values must stay within 1 to MAX_DBG_GROUP, because the constructor indexes its arrays
     * by value minus one.
     */
    public static final int DBG_DVS		= 2;
    public static final int DBG_DV		= 3;
    public static final int DBG_VALIDATE	= 4;
    public static final int DBG_VALIDEXCEP	= 5;
    public static final int DBG_DVM		= 6;
    /**
     * From here through DBG_NORELATIVE the groups have no name or action set filled in by the
     * constructor.
     */
    public static final int DBG_UI		= 7;
    public static final int DBG_APPSRV		= 8;
    public static final int DBG_DATAOBJECT	= 9;
    public static final int DBG_HELP		= 10;
    public static final int DBG_VCS		= 11;
    public static final int DBG_RELATIVE	= 12;
    public static final int DBG_NORELATIVE	= 13;

    /*
     * ActionNames
     */
    final static int MAX_DBG_GROUP = 13;
    /**
     * Twenty entries, each padded to twelve characters; entry i names the AR action whose value is
     * i plus one.
     */
    public final static String arActionNames[] =
    {
	"NEWAR       ",
	"GETDD       ",
	"GETAD       ",
	"SETNAME     ",
	"SETICON     ",
	"SETSTRDD    ",
	"SETBEANDD   ",
	"SETSTRAD    ",
	"SETBEANAD   ",
	"LOADEJBAD   ",
	"GETICON     ",
	"GETORGDD    ",
	"GETFACTORY  ",
	"SETORGDD    ",
	"NEWARERR    ",
	"ADDFORES    ",
	"ADDSTRRES   ",
	"UPDATEDD    "  ,
        "COOKIESAVE  ",
        "COOKIELOAD  "
    };

    /*
     * AR Action Names
     */
    public final static int NEWAR	        = 1;
    /**
     * AR action values run from 1 to 20 and match positions in arActionNames, for example GETDD =
     * 2 names slot 1, "GETDD".
     */
    public final static int GETDD		= 2;
    public final static int GETAD		= 3;
    public final static int SETNAME		= 4;
    public final static int SETICON		= 5;
    public final static int SETSTRDD            = 6;
    public final static int SETBEANDD		= 7;
    public final static int SETSTRAD		= 8;
    public final static int SETBEANAD		= 9;
    public final static int LOADAD		= 10;
    public final static int GETICON		= 11;
    public final static int GETORGDD		= 12;
    public final static int GETFACTORY	= 13;
    public final static int SETORGDD		= 14;
    public final static int NEWARERR		= 15;
    public final static int ADDFORES		= 16;
    public final static int ADDSTRRES		= 17;
    public final static int UPDATEDD		= 18;
    /**
     * COOKIESAVE and COOKIELOAD are the last two AR values and match the last two array entries.
     */
    public final static int COOKIESAVE	= 19;                                           public final static int COOKIELOAD	= 20;


    /*
     * DVS  Action Names
     */
    public final static String dvsActionNames[] =
    {
	"CREATESET   ",
	"CREATEELT   ",
	"CREATELIST  ",
	"NEWDVSTRUCT ",
	"ADDED       ",
	"UPDATED     ",
	"ADDTOSET    ",
	"ADDTOLIST   ",
	"XMLREGISTER ",
	"XMLNEWDEF   ",
	"REGISTER    ",
	"GETDVDEF    ",
	"SETPROP     ",
	"REGSKIP     "
    };

    /*
     * DVS Action Names
     */
    public final static int CREATESET	= 1;
    /**
     * DVS values 1 to 14 match the fourteen entries of dvsActionNames. Values repeat across
     * groups, for example CREATESET, NEWAR and NEWSET are all 1, so the group decides which array
     * a value indexes.
     */
    public final static int CREATEELT	= 2;
    public final static int CREATELIST	= 3;
    public final static int NEWDVSTRUCT	= 4;

    public final static int ADDED	= 5;
    public final static int UPDATED	= 6;
    public final static int ADDTOSET    = 7;
    public final static int ADDTOLIST	= 8;

    public final static int XMLREGISTER	= 9;
    public final static int XMLNEWDEF	= 10;
    public final static int REGISTER	= 11; 
    public final static int GETDVDEF	= 12;
    public final static int SETPROP	= 13;
    public final static int REGSKIP	= 14;

    /*
     * DV Action Names
     */
    public final static String dvActionNames[] =
    {
	"NEWSET      ",
	"NEWELT      ",
	"NEWLIST     ",
	"GETSTR      ",
	"GETUISTR    ",
	"GETASSTR    ",
	"GETASUISTR  ",
	"GETINT      ",
	"GETBOOL     ",
	"SETSTR      ",
	"SETASSTR    ",
	"SETUISTR    ",
	"SETINT      ",
	"SETBOOL     ",
	"GETDVELT    ",
	"INSERT      ",
	"REMOVE      ",
	"LISTADD     ",
	"LISTADDNEW  ",
	"LISTRMDV    "  ,
	"LISTRMIDX   "  ,
	"LISTGETDV   "  ,
	"LISTGETDVE  "  ,
	"EQUALS      ",
	"CMPDV       ",
	"CMPDVELT    "  ,
	"CMPDVLSTKEY "  ,
	"CMPDVLSTEQ  "  
    };

    /*
     * DV  Action Names
     */
    public final static int NEWSET	   = 1;
    /**
     * DV values 1 to 28 match the twenty-eight entries of dvActionNames in order, for example
     * SETUISTR = 12 names slot 11.
     */
    public final static int NEWELT	   = 2;
    public final static int NEWLIST	   = 3;
    public final static int GETSTR	   = 4;
    public final static int GETUISTR	   = 5;
    public final static int GETASSTR	   = 6;
    public final static int GETASUISTR	   = 7;
    public final static int GETINT	   = 8;
    public final static int GETBOOL	   = 9;
    public final static int SETSTR	   = 10;
    public final static int SETASSTR	   = 11;
    public final static int SETUISTR	   = 12;
    public final static int SETINT	   = 13;
    public final static int SETBOOL	   = 14;
    public final static int GETDVELT	   = 15;
    public final static int INSERT	   = 16;
    public final static int REMOVE	   = 17;
    public final static int LISTADD	   = 18;
    public final static int LISTADDNEW	   = 19;
    public final static int LISTRMDV	   = 20;
    public final static int LISTRMIDX	   = 21;
    public final static int LISTGETDV	   = 22;
    public final static int LISTGETDVE     = 23;
    public final static int EQUALS	   = 24;
    public final static int CMPDV	   = 25;
    public final static int CMPDVELT	   = 26;
    public final static int CMPDVLSTKEY	   = 27;
    public final static int CMPDVLSTEQ	   = 28;

    /*
     * DVM ActionNames
     */
    public final static String dvmActionNames[] =
    {
	"NEWPARSER   ",
	"NEWLEVEL    ",
	"NEWMAPPING  ",
        "BLDMAPPINGS ",
	"SCPGETPRSER ",
	"SCPFNDPRSER ",
	"SCPADD      ",
	"SCPSCAN     ",
	"MAPREGISTR  ",
	"POPMAPELT   ",
	"NEWMAPELT   ",
	"RSLVGETNAME ",
	"RSLVSTART   ",
	"RSLVGETVAL  ",
	"RSLVEND     ",
	"RSLVHASMORE ",
	"RSLVSKIP    ",
	"RSLVHASANY  ",
	"RESETPRSER  "  ,
        "FNDCHILD    ",
        "PARSERSET   ",
        "SKIPSCOPE   ",
    };

    /*
     * DVM Action Names
     */
    public final static int NEWPARSER	 = 1;
    /**
     * DVM values 1 to 22 match the twenty-two entries of dvmActionNames; the trailing comma after
     * the last entry adds no element.
     */
    public final static int NEWLEVEL	 = 2;
    public final static int NEWMAPPING	 = 3;
    public final static int BLDMAPPINGS	 = 4;
    public final static int SCPGETPRSER	 = 5;
    public final static int SCPFNDPRSER	 = 6;
    public final static int SCPADD	 = 7;
    public final static int SCPSCAN	 = 8;
    public final static int MAPREGISTR	 = 9;
    public final static int POPMAPELT	 = 10;
    public final static int NEWMAPELT	 = 11;
    public final static int RSLVGETNAME	 = 12;
    public final static int RSLVSTART	 = 13;
    public final static int RSLVGETVAL	 = 14;
    public final static int RSLVEND	 = 15;
    public final static int RSLVHASMORE  = 16;
    public final static int RSLVSKIP	 = 17;
    public final static int RSLVHASANY   = 18;
    public final static int RESETPRSER	 = 19;
    public final static int FNDCHILD	 = 20;
    public final static int PARSERSET	 = 21;
    public final static int SKIPSCOPE	 = 22;

    static 
    {
	// Runs on first use of the class, and stays below the action-name arrays so that ts is made
	// after they are set. lgr must be set before the module id is requested and before debug or
	// test can be called. The instance ts supplies the group and action names.
	TraceService ts = new LogFlags();
	lgr = TraceLogger.getTraceLogger();
	// The package name is the key for this module, and ts supplies the group and action names the
	// logger uses for it.
	module = LogFlags.lgr.getModuleId(
	    "com.sun.forte4j.j2ee.lib",
	    ts
        );

	// Passing MAX_DBG_GROUP covers every group slot, including the ones the constructor leaves
	// null.
	TraceService.setupDebugNotification(ts, module, LogFlags.MAX_DBG_GROUP); 
    }
}
