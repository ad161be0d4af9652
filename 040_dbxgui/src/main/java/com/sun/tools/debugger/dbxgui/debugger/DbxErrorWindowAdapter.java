/*
 * Clears the Dbx instance's error dialog and error document references when the error window
 * starts closing.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DbxErrorWindowAdapter extends WindowAdapter {
	private final Dbx dbx;

	DbxErrorWindowAdapter(Dbx dbx) {
		this.dbx = dbx;
	}

	public void windowClosing(WindowEvent event) {
		dbx.errorDialog = null;
		dbx.errorDoc = null;
     }
 }
