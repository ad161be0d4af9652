/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of workspace project events.
 */
package com.lanronia.uml.core.workspacemanagement;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface IWSProjectEventsSink
{
	public void onWSProjectPreCreate(IWorkspace workspace, String fileName, IResultCell cell);

	public void onWSProjectCreated(IWSProject wsProject, IResultCell cell);

	public void onWSProjectPreOpen(IWorkspace workspace, String fileName, IResultCell cell);

	public void onWSProjectOpened(IWSProject wsProject, IResultCell cell);

	public void onWSProjectPreRemove(IWSProject wsProject, IResultCell cell);

	public void onWSProjectRemoved(IWSProject wsProject, IResultCell cell);

	public void onWSProjectPreInsert(IWorkspace workspace, String fileName, IResultCell cell);

	public void onWSProjectInserted(IWSProject wsProject, IResultCell cell);

	public void onWSProjectPreRename(IWSProject wsProject, String newName, IResultCell cell);

	public void onWSProjectRenamed(IWSProject wsProject, String oldName, IResultCell cell);

	public void onWSProjectPreClose(IWSProject wsProject, IResultCell cell);

	public void onWSProjectClosed(IWSProject wsProject, IResultCell cell);

	public void onWSProjectPreSave(IWSProject wsProject, IResultCell cell);

	public void onWSProjectSaved(IWSProject wsProject, IResultCell cell);
}
