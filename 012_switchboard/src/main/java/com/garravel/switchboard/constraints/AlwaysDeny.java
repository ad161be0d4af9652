/*
 * Constraint that rejects every connection, returning false without reading the client socket or
 * the parameter map.
 */
package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.Map;

/**
 * Always deny connections constraint.
 */
public class AlwaysDeny implements IConstraint {
	public AlwaysDeny() {}
	public boolean isConnectionAllowed(Socket client, Map parameters) {
		return false;
	}
}
