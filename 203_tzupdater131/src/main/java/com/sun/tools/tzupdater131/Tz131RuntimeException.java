package com.sun.tools.tzupdater131;

/**
 * class Tz131RuntimeException is a simple encapsulation of an internal runtime
 * exception.
 */
public class Tz131RuntimeException extends RuntimeException {

	/**
	 * Fixed serialVersionUID keeps serialized instances compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = 9055589896614548374L;

	/**
	 * CTOR.
	 */
	public Tz131RuntimeException() {
		super();
	}

	/**
	 * CTOR.
	 * @param str the string associated with the error.
	 */
	public Tz131RuntimeException(String str) {
		super(str);
	}    
}
