package com.sun.tools.ast_server.communication;

import com.sun.tools.ast_server.ast.AstException;

/**
 * Class representing a general command sent to this module by the client.
 * In this module, a command generally results in an annotated AST.
 * @see HandleFilesCommand
 */
abstract class Command {
	/** Debug output; disabled. */
	protected static void debugPrint(String str) {
	}
	
	/** Executes the command.
	 * @param comm The communication module
	 * @throws AstException When the execution triggers some exception, related to creation of the annoted AST
	 */
	public abstract void execute(CommunicationModule comm) throws AstException;

	/**
	 * Only StopCommand sets this; CommandHandler returns it to end the main loop.
	 */
	protected boolean finished = false;
	/** @return Whether the command is finished (i.e. modus {@link StopCommand} indicating the client has finished) */
	public boolean getFinished() {
		return finished;
	}
	
	/**
	 * Empty by default, so commands that produce nothing send SUCCESS with an empty body.
	 */
	protected String result = "";
	/** Gets the result produced by executing the command (i.e. generally an (serialized) AST) */
	public String getResult() {
		return result;
	}

	/** @return the command name corresponding to this command instance */
	public abstract String commandString();
	
	@Override
	public String toString() {
		// toString is the bare command word; subclasses may add arguments.
		return commandString();
	}
}
