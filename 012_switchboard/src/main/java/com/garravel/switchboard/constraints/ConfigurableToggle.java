/*
 * Constraint whose answer comes only from the "toggle" parameter, read on each call; the client
 * socket is ignored.
 */
package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.Map;

/**
 * Selectable always-allow or always-deny configurable constraint.
 */
public class ConfigurableToggle implements IConstraint {
	public ConfigurableToggle() {}

	public boolean isConnectionAllowed(Socket client, Map parameters) {
		/* Read toggle. */
		String toggleStr = (String)parameters.get( "toggle" );
		if ( toggleStr == null ) {
			throw new RuntimeException( "Required parameter (toggle) missing." );
		}

		/* Valdiate toggle. */
		if ( !toggleStr.equalsIgnoreCase("true") && !toggleStr.equalsIgnoreCase("false") ) {
			// Other text such as "yes" or "1" throws here instead of reaching Boolean.valueOf,
			// which would silently read it as false.
			throw new RuntimeException( "Parameter (toggle) invalid." );
		}

		/* Parse toggle. */
		return Boolean.valueOf( toggleStr ).booleanValue();
	}
}
