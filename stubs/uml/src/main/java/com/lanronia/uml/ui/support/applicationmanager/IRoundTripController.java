/*
 * Stand-in of the UML engine core, which can't be had here: the controller of round trip between model
 * and source.
 */
package com.lanronia.uml.ui.support.applicationmanager;

public interface IRoundTripController
{
	public void setMode(int mode);

	/**
	 * Takes a change the IDE found in the source (the integration's event, as it is handed) to bring
	 * it into the model.
	 */
	public void handleSourceEvent(Object event);
}
