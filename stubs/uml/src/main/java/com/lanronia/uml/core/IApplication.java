/*
 * Stand-in of the UML engine core, which can't be had here: the application, which opens and closes
 * projects and workspaces.
 */
package com.lanronia.uml.core;

import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;

public interface IApplication
{
	public void closeAllProjects(boolean save);

	public void closeProject(IProject project, boolean save);

	public void closeWorkspace(IWorkspace workspace, String location, boolean save);

	public String getInstallLocation();

	public IProject getProjectByFileName(String fileName);

	public IProject getProjectByID(String xmiID);

	public IProject getProjectByName(String name);

	public void importProject(IWorkspace workspace, IProject project);

	public IProject openProject(String fileName);

	public IWorkspace openWorkspace(String location);
}
