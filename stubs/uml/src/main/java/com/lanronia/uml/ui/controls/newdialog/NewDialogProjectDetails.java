/*
 * Stand-in of the UML engine core, which can't be had here: what the New Project tab holds.
 */
package com.lanronia.uml.ui.controls.newdialog;

import com.lanronia.uml.core.metamodel.structure.IProject;

public class NewDialogProjectDetails implements INewDialogProjectDetails
{
	private String location;
	private String mode;
	private String name;
	private boolean allowFromRESelection = true;
	private IProject createdProject;

	public String getLocation()
	{
		return location;
	}

	public String getMode()
	{
		return mode;
	}

	public String getName()
	{
		return name;
	}

	public void setAllowFromRESelection(boolean allow)
	{
		allowFromRESelection = allow;
	}

	public void setCreatedProject(IProject project)
	{
		createdProject = project;
	}
}
