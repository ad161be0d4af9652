/*
 * Stand-in of the UML engine core, which can't be had here: an add-in that gives menu buttons.
 */
package com.lanronia.uml.core.addinframework;

import com.lanronia.uml.core.support.umlutils.ETList;

import java.awt.Frame;

public interface IAddInButtonSupport
{
	public void execute(IAddInButton button, Frame parent);

	public ETList<IAddInButton> getButtons();

	public String getProgID();

	public void update(IAddInButton button, Frame parent);
}
