package com.sun.forte4j.j2ee.lib.util;

import com.sun.forte4j.j2ee.lib.LogFlags;

import javax.swing.JComponent;

import org.openide.util.HelpCtx;

/* This is a facade class for HelpCtx.setHelpIDString(comp, s). Anyone
 * within the J2EE modules should call this one instead; it logs the
 * call when debugging is on.
 */

public class HelpCtxHelper {

    public static void setHelpIDString(JComponent comp, String helpID) {
	// The log text is built, and comp touched for its class, only while debugging is on. Otherwise
	// this is a plain delegation.
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(7,
		    LogFlags.module, LogFlags.DBG_HELP, 1,   
		    "HelpCtxHelper setting string=" + helpID + " on component " + 
		    comp.getClass() );
	}

	HelpCtx.setHelpIDString(comp, helpID);
    }

}
