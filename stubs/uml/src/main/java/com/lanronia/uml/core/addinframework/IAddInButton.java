/*
 * Stand-in of the UML engine core, which can't be had here: a menu button of an add-in.
 */
package com.lanronia.uml.core.addinframework;

import com.lanronia.uml.core.support.umlutils.ETList;

public interface IAddInButton
{
	public int getID();

	public boolean getIsPullRight();

	public String getName();

	public boolean getSensitive();

	public ETList<IAddInButton> getSubButtons();
}
