/*
 * Terminal for an SSH proxy connection. Its prompt starts as the fixed marker below, and its
 * message filter removes that marker before the shared filtering runs.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolConnection;

/**
 * Overloads that relates with a SSH proxy type of connection.
 */

public class SSHProxyTerminal extends AbstractTerminal 
{
	
	public static final String DEFAULT_PROMPT = "BBP";

	@Override
	public String getDefaultPrompt() {
		return DEFAULT_PROMPT;
	}
	
	public SSHProxyTerminal(ProtocolConnection protocol) {
		
		super(protocol);
		
		setPrompt(this.getDefaultPrompt());
		
	}	
	
	@Override
	public String filterMessage(String message)
	{
		if (message == null) return null;
		if (this.isFilterMessage())
		{
        		// replaceAll reads the prompt as a regular expression, and this marker holds no
        		// special characters, so every literal occurrence is removed. With filtering off,
        		// the base filter is skipped too.
        		message = message.replaceAll(this.getDefaultPrompt(), "");				
			return super.filterMessage(message);
		} else
		{
			return message;
		}
	}
	
}
