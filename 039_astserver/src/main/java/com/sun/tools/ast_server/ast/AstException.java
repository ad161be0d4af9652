package com.sun.tools.ast_server.ast;

/**
 * An exception that is being thrown when an error occurs.
 * This class is a specialization of the <code>Exception</code> class.
 * The added fields specify the errors location.
 */
public class AstException extends Exception {

	/**
	 * This is an empty string when no source position applies.
	 */
	private String location;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new AstException.
	 * 
	 * @param location The place in the processed Java source where the error occured
	 * @param message A human-readable error message describing the cause of the error
	 */
	public AstException(String location, String message) {
		super(message);
		this.location = location;
	}
	
	/**
	 * Get the location of the error.
	 * 
	 * @return the errors location
	 */
	public String getLocation() {
		return location;
		
	}

	@Override
	public String toString() {
		String ret = getMessage();
		// Message and location are joined by one space, so an empty location leaves a trailing
		// space.
		ret += " " + getLocation();
		return ret;
	}
}
