/*
 * Constraint that admits every connection, returning true without reading the client socket or the
 * parameter map.
 */
package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.Map;

/**
 * Always allow connections constraint.
 */
public class AlwaysAllow implements IConstraint {
	public AlwaysAllow() {}
	public boolean isConnectionAllowed(Socket client, Map parameters) {
		return true;
	}
}
