/*
 * Stand-in of the UML engine core, which can't be had here: the controller of the event dispatchers.
 */
package com.lanronia.uml.core.eventframework;

public interface IEventDispatchController
{
	public Object retrieveDispatcher(String id);
}
