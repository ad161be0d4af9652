package com.sun.tools.ast_server.communication;

import java.util.Arrays;

/** Factory to create the correct, initialized communication module.
 *  
 * The communication module to construct is specified as the first argument of the Main function (which started the ASTServer).
 */
public class CommunicationModuleFactory {

	/** Debug output; disabled. */
	private static void debugPrint(String str) {
	}

	/**
	 * Get an instance of the correct, initialized communication module,
	 * determined by the first argument of the launching application.
	 * @param args The arguments of the launching application
	 * @return the requested CommunicationModule, appropriately initialized
	 * @throws CommunicationException if no or no valid communication module is requested
	 */
	public static CommunicationModule getCommunicationModule(String[] args) throws CommunicationException {
		debugPrint("getCommunicationModule: " + (args.length > 0 ? args[0] : ""));
		
		CommunicationModule comm = null;

		// Retrieves the argument to determine which communication module was requested
		if (args.length == 0) {
			// args[0] selects the module and the rest goes to it.
			throw new CommunicationException(null, "Extra argument expected: the communication module to load (server or streams)");
		}
		
		String moduleOption = args[0];
		if (moduleOption.equals("server")) {
			comm = new SocketCommunicationModule();
		} else if (moduleOption.equals("streams")) {
			comm = new StandardStreamsCommunicationModule();
		} else {
			throw new CommunicationException(null, "No valid communication module: " + moduleOption);
		}
		
		// For example, ["server", "4444"] passes ["4444"]; a single argument passes an empty
		// array.
		try {
			// Strip first argument telling which module to load and pass the rest of the
			// arguments to the initializer of this communication module
			comm.initialize(Arrays.copyOfRange(args, 1, args.length));
		} catch (CommunicationException exc) {
			debugPrint("CommunicationException:" + exc.toString());
			// abort exits with status 1, so the return is reached only after successful
			// initialization.
			comm.abort();
		}
		
		return comm;
	}
}
