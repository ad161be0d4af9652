package com.sun.tools.ast_server.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Communication module which communicates over a TCP socket.
 * 
 * The client sends single-line, embedded in (mandatory) prefix and postfix, commands as specified in {@link Command} to this communication module,
 * and as a response gets a result (for the extensions see {@link CommunicationModule}).
 */
public class SocketCommunicationModule extends CommunicationModule {
	
	/** Debug output; disabled. */
	@Override
	protected void debugPrint(String str) {
	}
	
	/** The port to which the server socket is bound. */
	private int port = 0;
	
	/** The server socket. */
	private ServerSocket serverSocket = null;
	
	/** The client socket. */
	private Socket clientSocket = null;
	
	@Override
	public void initialize(String[] args) throws CommunicationException {
	
		// Fields are reset so a failed initialize leaves out null, and abort then skips writing.
		port = 0;
		serverSocket = null;
		clientSocket = null;
		out = null;
		in = null;

		try {	
			if (args.length == 0) {
				throw new CommunicationException(null, "Extra argument expected: the port to bind server socket");
			}
			
			String portOption = args[0];
			
			// Parse the first argument for the port
			try {
				port = Integer.parseInt(portOption);
			} catch (NumberFormatException nfe) {
				throw new CommunicationException(null, "Argument expected: the port to bind server socket, must be an integer");
			}
			
			// Create server socket bound to port on the loopback interface
			try {
				// A backlog of 50 is bound to the loopback address, so only local clients can
				// connect.
				serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			} catch (IOException ioe) {
				throw new CommunicationException(null, "Could not listen on port: " + port + " (" + ioe + ")");
			}
			debugPrint("Connected to server port " + port);
	
			// Wait for a client to connect
			try {
				// This blocks until one client connects. Only that client is served, and the
				// server socket stays open until finalize.
				clientSocket = serverSocket.accept();
			} catch (IOException ioe) {
				throw new CommunicationException(null, "Accept failed: " + port + " (" + ioe + ")");
			}
			debugPrint("Client connected");
			
			// Set up the interface for communicating with the client
			try {
				// autoflush on println
				out = new PrintWriter(clientSocket.getOutputStream(), true);
				in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			} catch (IOException ioe) {
				throw new CommunicationException(null, "Could not read/write to client socket (" + ioe + ")");
			}
			debugPrint("Initialized");
		} catch (CommunicationException ce) {
			throw ce;
		}
	}

	@Override
	public void finalize() throws CommunicationException {
		// Sockets are nulled after closing, so finalize can run again from close() without closing
		// twice.
		try {
			// Close sockets
			if(clientSocket != null) { clientSocket.close(); clientSocket = null; }
			if(serverSocket != null) { serverSocket.close(); serverSocket = null; }
		} catch (IOException ioe) {
			throw new CommunicationException(null, "Could not close sockets correclty (" + ioe + ")");
		}
	}
}
