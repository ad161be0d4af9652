package com.sun.tools.ast_server.communication;

import com.sun.tools.ast_server.ast.AstException;
import com.sun.tools.javac.util.List;

/**
 * Parsers and handles incoming commands from a communication module
 * It retrieves incoming messages, parses them, creates, executes a corresponding command and returns the response.
 * 
 * @see Command
 * @see SocketCommunicationModule
 * @see StandardStreamsCommunicationModule
 */
public class CommandHandler {

	/** Debug output; disabled. */
	private static void debugPrint(String str) {
	}
	
	/** The used communication module. */
	private CommunicationModule comm;
	
	/**
	 * Create a new command handler, to service commands from a client through a communication module.
	 * @param comm The communication module
	 */
	public CommandHandler(CommunicationModule comm) {
		this.comm = comm;
	}
	
	/** Returns this CommandHandler's underlying CommunicationModule. */
	public CommunicationModule getCommunicationModule() {
		return comm;
	}
	
	/**
	 * Matches are exact and case-sensitive, and every part is checked, including the command word
	 * and file list. Option order does not matter.
	 */
	private static boolean searchOption(String[] commandParts, String option) {
		for (String part : commandParts) {
			if (part.equals(option)) {
				return true;
			}
		}
		return false;
	}
	
	/** Retrieves a String, representing a command, and parses it.
	 * 
	 * @param cmd The String representation
	 * @return the {@link Command} instance representing this String
	 * @throws CommunicationException if the command could not be parsed correctly
	 */
	public static Command parseCommand(String cmd) throws CommunicationException {
		debugPrint("parsing command: " + cmd);

		// The file list must be the second space-separated token, and options follow it.
		String[] commandParts = cmd.split(Commands.COMMAND_SEPARATOR);
		// STOP and NOP must be the only token; "STOP x" falls through to the unsupported-command
		// error.
		if (commandParts.length == 1 && commandParts[0].equals(Commands.STOP_COMMAND_STRING)) {
			// STOP command
			debugPrint("STOPCOMMAND");
			return new StopCommand();
		} else if (commandParts.length == 1 && commandParts[0].equals(Commands.NOP_COMMAND_STRING)) {
			// NOP command; for testing purposes
			debugPrint("NOPCOMMAND");
			return new NOPCommand();
		} else if (commandParts.length >= 2 && commandParts[0].equals(Commands.FILES_COMMAND_STRING)) {
			// Files command; basic format is files_command files [options]
			debugPrint("FILESCOMMAND");
			
			boolean desugar = searchOption(commandParts, Commands.FILES_COMMAND_OPTION_DESUGAR);
			boolean keepAssertions = searchOption(commandParts, Commands.FILES_COMMAND_OPTION_KEEP_ASSERTIONS);
			boolean keepSuperCall = searchOption(commandParts, Commands.FILES_COMMAND_OPTION_KEEP_SUPER_CALL_FIRST);
			boolean emptyMethods = searchOption(commandParts, Commands.FILES_COMMAND_OPTION_EMPTY_METHODS);
			
			// FILE_SEPARATOR_REGEXP is passed to split as a regular expression, not as a literal.
			String[] files = commandParts[1].split(Commands.FILE_SEPARATOR_REGEXP);
			
			debugPrint("Command parts:");
			for (String part : files) {
				debugPrint("\t\t" + part);
			}
			
			HandleFilesCommand retCommand = new HandleFilesCommand(List.from(files));
			retCommand.setDesugar(desugar);
			retCommand.setKeepAssertions(keepAssertions);
			retCommand.setKeepSuperCallFirst(keepSuperCall);
			retCommand.setEmptyMethods(emptyMethods);

			return retCommand;
		} else {
			// Command could not be parsed correctly
			throw new CommunicationException(null, "The ASTServer recieved an unsupported command: " + cmd);
		}
	}
	
	/**
	 * Retrieves a String, representing a command, and parses it.
	 * Creates the corresponding command instance, executes it as well, sends its result through the communication module and finally returns the finished modus of the command.
	 * 
	 * @return Returns true iff the client is finished and the program may terminate.
	 */
	public boolean handleCommand() {
		debugPrint("handling command: " + comm);
		try {
			String cmdStr = comm.receiveCommand();
			debugPrint("command recieved" + cmdStr);
			Command cmd = parseCommand(cmdStr);
			debugPrint("about to execute command");
			// The result is sent only after execute returns normally. An AstException sends a
			// failure instead.
			cmd.execute(comm);
			debugPrint("successfull command");
			comm.sendResponse(cmd.getResult());
			return cmd.getFinished();
		} catch (CommunicationException exc) { // CommunicationExceptions cannot be handled
			debugPrint("CommunicationException1:" + exc.toString());
			// abort ends the process, so the final return is not reached after it.
			comm.abort();
		} catch (AstException exc) { // AstExceptions should never abort, but instead respond with this error
			try {
				debugPrint("AstException:" + exc.toString());
				comm.sendFailure(exc.getLocation(), exc.getMessage());
				// Returning false keeps the main loop running, so a broken source file ends only
				// this command.
				return false;
			} catch (CommunicationException ce) { // This should never occur
				debugPrint("CommunicationException2:" + ce.toString());
				comm.abort();
			}
		}
		return true;
	}
}
