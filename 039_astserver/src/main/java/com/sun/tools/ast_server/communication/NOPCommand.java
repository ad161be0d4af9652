/*
 * Does nothing when executed, so the handler replies with an empty success result and keeps
 * serving, since finished stays false.
 */
package com.sun.tools.ast_server.communication;

/**
 * A NOP command.
 */
class NOPCommand extends Command {
    @Override
    public void execute(CommunicationModule comm) {
		debugPrint("execute NOPCommand");
	}
	
	@Override
	public String commandString() {
		return Commands.NOP_COMMAND_STRING;
	}
		
}
