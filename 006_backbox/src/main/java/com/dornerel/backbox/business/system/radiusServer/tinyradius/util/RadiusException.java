package com.dornerel.backbox.business.system.radiusServer.tinyradius.util;

/**
 * Root of all exceptions used by the Tinyradius package.
 */
public class RadiusException extends Exception {
	/**
	 * Fixed serial version so serialized instances stay compatible across rebuilds.
	 */
	private static final long serialVersionUID = 2201204523946051388L;

	/**
	 * Creates a new instance of RadiusException with the given message.
	 */
	public RadiusException(String message) {
		super(message);
	}

}
