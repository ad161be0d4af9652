/*
 * Stand-in of the UML engine core, which can't be had here: a message of the engine's log.
 */
package com.lanronia.uml.core.support.umlmessagingcore;

public interface IMessageData
{
	public String getFormattedMessageString(boolean withDetails);
}
