package com.sun.tools.debugger.dbxgui.debugger;

/**
  *   A context for the debugger to allow
  *   for information exchange with the GUI module
  *   that is not strictly debugger specific.
  *
 **/
final class DbxDebugContext {

	/**
	 * All four values are fixed by the constructor, since the class has no setters. The initial
	 * values shown here are always overwritten.
	 */
	private String file = null;
	private int line = -1;
	private String func = null;
	private String clazz = null;

	 // Create a debugger context
	DbxDebugContext(String file, int line, String func, String clazz) {
		this.file = file;
		this.line = line;
		this.func = func;
		this.clazz = clazz;
	}
	
	public final String getSourceFile() {
		return file;	
	}

	public final String getFunction() {
		return func;
	}

	public final String getClazz() {
		return clazz;
	}
	
   	public final int getLineNumber() {
       	return line;
   	}
}
