/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of workspace events.
 */
package com.lanronia.uml.core.workspacemanagement;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface IWorkspaceEventsSink
{
	public void onWorkspacePreCreate(IWorkspacePreCreateEventPayload payload, IResultCell cell);

	public void onWorkspaceCreated(IWorkspace workspace, IResultCell cell);

	public void onWorkspacePreOpen(String fileName, IResultCell cell);

	public void onWorkspaceOpened(IWorkspace workspace, IResultCell cell);

	public void onWorkspacePreSave(String fileName, IResultCell cell);

	public void onWorkspaceSaved(IWorkspace workspace, IResultCell cell);

	public void onWorkspacePreClose(IWorkspace workspace, IResultCell cell);

	public void onWorkspaceClosed(IWorkspace workspace, IResultCell cell);
}
