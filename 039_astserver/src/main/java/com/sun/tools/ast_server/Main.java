package com.sun.tools.ast_server;

import com.sun.tools.ast_server.communication.CommandHandler;
import com.sun.tools.ast_server.communication.CommunicationException;
import com.sun.tools.ast_server.communication.CommunicationModule;
import com.sun.tools.ast_server.communication.CommunicationModuleFactory;
import com.sun.tools.ast_server.ast.AstBuilder;

public class Main {
	
	/** Debug output; disabled. */
	private static void debugPrint(String str) {
	}
	
	public static int COMMAND_LIMIT = 1000000;
	
	/**
	 * @param args The arguments to the main (Java) function will determine which communication module to load
	 */
	public static void main(String[] args) {
		CommunicationModule comm = null;
		try {
			// Retrieves the communication module from the arguments
			comm = CommunicationModuleFactory.getCommunicationModule(args);
		} catch (CommunicationException exc) {
			debugPrint("CommunicationException1:" + exc.toString());
			// Only a missing or unknown module name reaches here, because the factory aborts the
			// process itself when initialization fails. There is no module to notify, so the
			// process just exits with status 1.
			System.exit(1);
		}
		
		debugPrint("initialized SocketCommunicationModule");
		
		// This is a static hand-off and must happen before the first command is handled, so the
		// patched compiler's Attr sees the live module during attribution (the stock one never reads it).
		AstBuilder.comm = comm;
		
		// Create, connect to, and use a CommandHandler
		CommandHandler cmdHandler = new CommandHandler(comm);
		// Keep servicing command untill the client signals to
		// stop (see {@link StopCommand}).
		// This uses the value of handleCommand(), which should
		// return true one the client wants to stop.
		// If COMMAND_LIMIT is reached before the client terminates,
		// it does so itself. 
		int count = 0;
		boolean done = false;
		// The post-increment caps the run at COMMAND_LIMIT commands: with 1000000, handleCommand
		// runs at most 1000000 times before the streams are finalized.
		while (!done && count++ < COMMAND_LIMIT) {
			done = cmdHandler.handleCommand();
		}
		
		// Finalize method is called to close the sockets.
		try {
			comm.finalize();
		} catch (CommunicationException exc) {
			debugPrint("CommunicationException2:" + exc.toString());
			// abort exits with status 1, so exit(0) below is reached only when finalize succeeds.
			comm.abort();
		}
		
		System.exit(0);
	}
}
