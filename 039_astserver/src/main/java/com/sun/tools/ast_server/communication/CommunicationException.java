package com.sun.tools.ast_server.communication;

/**
 * An exception thrown during communication between the client and server over any possible medic.
 * 
 * @see SocketCommunicationModule
 * @see StandardStreamsCommunicationModule
 */
public class CommunicationException extends Exception {
	/* Reason for the exception. */
	private String message;
	
	/* Command that triggered this error. */
	private String command;
	
	private static final long serialVersionUID = 1L;
	
	/** Creates a new communication exception.
	 * Both arguments are used to describe the error that triggered this exception,
	 * and could therefore be used to notify the client in case the server is still up.
	 * 
	 * @param command The command being executed
	 * @param message The error message reported
	 */
	public CommunicationException(String command, String message) {
		// The message is stored here rather than passed to super; getMessage is overridden to
		// return it.
		super();
		
		this.message = message;
		this.command = command;
	}
	
	/** Gets the command being executed when the error occured.
	 * 
	 * @return The command
	 */
	public String getCommand() {
		return command;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	@Override
	public String toString() {
		// A null command drops the clause. For example, message "m" gives "Communication failed
		// with the message:\nm", with two spaces.
		String command = (getCommand() == null ? "" : "during execution of command "+getCommand());
		return "Communication failed " + command + " with the message:\n" + getMessage();
	}
}
