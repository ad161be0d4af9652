/*
 * Stand-in of the UML engine core, which can't be had here: the user interface the product shows its
 * windows over.
 */
package com.lanronia.uml.ui.support.applicationmanager;

import java.awt.Frame;

public interface IProxyUserInterface
{
	public Frame getWindowHandle();
}
