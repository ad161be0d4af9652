package com.sun.tools.ast_server.communication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Communication module which communicates over a standard streams.
 * This module communicates through standard out- and input.
 */
public class StandardStreamsCommunicationModule extends CommunicationModule {
	
	@Override
	protected void debugPrint(String str) {
		// Debug output is disabled; the standard output carries the protocol.
	}
	
	/**
	 * args are ignored, and initialization cannot fail.
	 */
	@Override
	public void initialize(String[] args) throws CommunicationException {
		// Set up the interface for communicating with the client
		out = new PrintWriter(System.out, true); // autoflush on println
		in = new BufferedReader(new InputStreamReader(System.in));
		// This is a no-op because standard output carries the protocol.
		debugPrint("Initialized");
	}
			
	/**
	 * The standard streams stay open here; only close(), through in and out, closes them.
	 */
	@Override
	public void finalize() throws CommunicationException {
		// Does nothing
	}
}
