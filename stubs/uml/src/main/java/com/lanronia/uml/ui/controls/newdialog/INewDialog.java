/*
 * Stand-in of the UML engine core, which can't be had here: the New dialog (project, diagram).
 */
package com.lanronia.uml.ui.controls.newdialog;

import java.awt.Component;

public interface INewDialog
{
	public void addTab(int kind);

	public INewDialogTabDetails display(Component parent);

	public INewDialogTabDetails getResult();

	public void specifyDefaults(INewDialogTabDetails details);
}
