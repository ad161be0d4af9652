/*
 * Stand-in of the UML engine core, which can't be had here: the New dialog, as a holder of its
 * defaults: the engine's dialog is not here, so display shows nothing and gives back the details it
 * was given.
 */
package com.lanronia.uml.ui.controls.newdialog;

import java.awt.Component;

public class NewDialog implements INewDialog
{
	private INewDialogTabDetails details;

	public void addTab(int kind)
	{
	}

	public void specifyDefaults(INewDialogTabDetails details)
	{
		this.details = details;
	}

	public INewDialogTabDetails display(Component parent)
	{
		return details;
	}

	public INewDialogTabDetails getResult()
	{
		return details;
	}
}
