package com.sun.tools.tzupdater131;

/**
 * class Tzupdater131Exception is a simple encapsulation of an unhandled
 * internal exception, rethrown up the stack out of the main method
 * in order to exit with failure exit code.
 */
public class Tzupdater131Exception extends RuntimeException {
	/**
	 * Fixed serialVersionUID keeps serialized instances compatible across recompilation; this
	 * exception is meant to escape main.
	 */
	private static final long serialVersionUID = -2678925365391997369L;

	/**
	 * CTOR.
	 */
	public Tzupdater131Exception() {
		super();
	}

	/**
	 * CTOR.
	 * @param msg a String explaining the exception.
	 */
	public Tzupdater131Exception(String msg) {
		super(msg);
	}
}
