package com.sun.tools.debugger.dbxgui.debugger;

import java.io.File;

/**
  *   An Ide module-independent representation of
  *   one debugger's program(s).
  *     
**/
public final class DbxDebugProgram {

	private String exename = null;
	private String exebasename = null;
	private String corefile = null;
	
	// Create a program description
	public DbxDebugProgram(String exename, String corefile) {
		// The base name is the part after the last File.separatorChar, e.g. "/home/u/a.out" gives
		// "a.out". A name without a separator, or "-", is kept whole. A null exename leaves the
		// base name null.
		this.exename = exename;
		this.corefile = corefile;
		if (exename != null) 
		    if (exename.equals("-"))	// placeholder for an unspecified executable
		    	exebasename = exename;
		    else {
				int sep = exename.lastIndexOf(File.separatorChar);
				if (sep != -1)
				    exebasename = exename.substring(sep + 1);
				else
				    exebasename = exename;			
		    }
	}
	
	/**
	  *   Return name of executable
	**/
	public final String getExecutableName() {
	    return exename;
	} 
	/**
	  *   Return base name of executable
	**/
	public final String getExecutableBaseName() {
	    return exebasename;
	} 
	/**
	  *   Return name of corefile
	**/
	public final String getCorefileName() {
	    return corefile;
	} 
	
	/**
	  *   Return the number of sessions for this program; always 0.
	**/
	public final int getSessionCount() {
		
		return 0;
	}
	
}
