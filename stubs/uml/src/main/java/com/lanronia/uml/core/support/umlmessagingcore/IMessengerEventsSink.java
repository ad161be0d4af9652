/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of the engine's messages.
 */
package com.lanronia.uml.core.support.umlmessagingcore;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface IMessengerEventsSink
{
	public void onMessageAdded(IMessageData message, IResultCell cell);
}
