package com.sun.tools.ast_server.communication;

/**
 * Class representing a {@code stop} command, the final command from the client to the server communicated to the server.
 */
class StopCommand extends Command {
    @Override
    public void execute(CommunicationModule comm) {
		debugPrint("execute STOPCommand");
		
		// handleCommand then returns true after the empty success response is sent, ending the
		// main loop.
		finished = true;
	}
	
	@Override
	public String commandString() {
		return Commands.STOP_COMMAND_STRING;
	}
}
