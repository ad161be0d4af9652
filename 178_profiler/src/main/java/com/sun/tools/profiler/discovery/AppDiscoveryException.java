/*
 * A checked exception for discovery failures; its constructors forward a message, a cause, or both
 * to Exception.
 */
package com.sun.tools.profiler.discovery;

public class AppDiscoveryException extends Exception {

	public AppDiscoveryException (String message) {
		super (message);
	}
	
	public AppDiscoveryException (String message, Throwable cause) {
		super (message, cause);
	}
	
	public AppDiscoveryException (Throwable cause) {
		super (cause);
	}
}
