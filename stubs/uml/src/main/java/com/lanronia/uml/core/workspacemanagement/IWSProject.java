/*
 * Stand-in of the UML engine core, which can't be had here: a project of a workspace.
 */
package com.lanronia.uml.core.workspacemanagement;

public interface IWSProject
{
	public void close(boolean save);

	public String getName();

	public boolean isDirty();

	public void save(String fileName);
}
