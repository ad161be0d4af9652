/*
 * Stand-in of the UML engine core, which can't be had here: a receiver of keyboard accelerators.
 */
package com.lanronia.uml.ui.support.applicationmanager;

public interface IAcceleratorListener
{
	public void onAcceleratorInvoke(String keys);
}
