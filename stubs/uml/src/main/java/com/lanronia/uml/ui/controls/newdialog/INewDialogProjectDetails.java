/*
 * Stand-in of the UML engine core, which can't be had here: what the New Project tab holds.
 */
package com.lanronia.uml.ui.controls.newdialog;

import com.lanronia.uml.core.metamodel.structure.IProject;

public interface INewDialogProjectDetails extends INewDialogTabDetails
{
	public String getLocation();

	public String getMode();

	public String getName();

	public void setAllowFromRESelection(boolean allow);

	public void setCreatedProject(IProject project);
}
