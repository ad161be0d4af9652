/*
 * Stand-in of the UML engine core, which can't be had here: a workspace (.etw).
 */
package com.lanronia.uml.core.workspacemanagement;

import com.lanronia.uml.core.support.umlutils.ETList;

public interface IWorkspace
{
	public IWSProject createWSProject(String baseDir, String name);

	public String getLocation();

	public String getName();

	public IWSProject getWSProjectByName(String name);

	public ETList<IWSProject> getWSProjects();

	public boolean isDirty();

	public boolean isOpen();

	public IWSProject openWSProjectByLocation(String location);

	public IWSProject openWSProjectByName(String name);

	public void removeWSProjectByName(String name);

	public void save(String location);
}
