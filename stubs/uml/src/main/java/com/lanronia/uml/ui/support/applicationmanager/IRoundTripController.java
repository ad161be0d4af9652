/*
 * Stand-in of the UML engine core, which can't be had here: the controller of round trip between model
 * and source.
 */
package com.lanronia.uml.ui.support.applicationmanager;

public interface IRoundTripController
{
	public void setMode(int mode);
}
