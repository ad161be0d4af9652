package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.Map;

/**
 * Configurable hostname match constraint, with support for * and ?.
 */
public class HostnameMatch implements IConstraint {
	public HostnameMatch() {}
	public boolean isConnectionAllowed(Socket client, Map parameters) {
		/* Read pattern. */
		String pattern = (String)parameters.get( "pattern" );
		if ( pattern == null ) {
			throw new RuntimeException( "Required parameter (pattern) missing." );
		}

		/* Read the connecting client's host address. */
		String host = client.getInetAddress().getCanonicalHostName();
		if ( host == null || host.equals("") ) {
			throw new RuntimeException( "Could not read remote hostname." );
		}

		/** 
		 * If client is a loopback connection, report the hostname as localhost.
		 */
		if ( host.equals("127.0.0.1") ) {
			host = "localhost";
		}

		/* Evaluate host. */
		return isHostPatternMatch( host, pattern );
	}

	/*
	 * Is the hostname a pattern match?
	 */
	private boolean isHostPatternMatch( String host, String pattern ) {
		/* Validate the host pattern. */
		pattern = pattern.toLowerCase();
		// After lower-casing, any character other than letters, digits, '?', '*', '.' and '-'
		// makes the pattern invalid, so no other regex syntax reaches matches().
		if ( pattern.equals("") || !pattern.equals( pattern.replaceAll("[^a-z0-9?*.-]", "") ) ) {
			throw new RuntimeException( "Parameter (pattern) invalid." );
		}

		/* Transpose user friendly pattern into Java RegExp compatible pattern. */
		String matchSubject = pattern;
		matchSubject = matchSubject.replaceAll( "\\.", "\\\\." );
		matchSubject = matchSubject.replaceAll( "\\?", "." );
		// Order matters: dots are escaped before '?' becomes '.', so "a?.com" turns into
		// "a.\.com". matches() requires the whole host to match.
		matchSubject = matchSubject.replaceAll( "\\*", ".*" );

		/* Case insensitive match. */
		return host.toLowerCase().matches( matchSubject );
	}
}
