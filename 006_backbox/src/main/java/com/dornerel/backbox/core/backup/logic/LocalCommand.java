/*
 * Wraps a Command for local execution. The constructor parses the parameters from the command text
 * and only logs a parse failure. Execute delegates to the context's communication, passing the
 * timeout taken from the command's configuration.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.CommandResult;

public class LocalCommand extends InternalCommand{

	public LocalCommand(Command command,long timeout) {
		this.command = command;
		this.timeout = timeout;
		try {
			this.commandParams = getCommadParams(command.getText());
		} catch (Exception e) {
			logger.error("",e);
		}
	}

	@Override
	public CommandResult Execute() {
		return command.getBackupContext().getCommunication().ExecuteCommand(command,command.getConfiguration().getTimeout(),command.getBackupContext());
	}
	 
}
