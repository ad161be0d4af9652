/*
 * Receives workspace lifecycle callbacks only to log them: pre-create, created, pre-open and
 * opened each write a line, and created also logs the workspace name, while the save and close
 * callbacks do nothing.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.core.workspacemanagement.IWorkspaceEventsSink;
import com.lanronia.uml.core.workspacemanagement.IWorkspacePreCreateEventPayload;

public class WorkspaceEventsSink implements IWorkspaceEventsSink
{
	public void onWorkspacePreCreate(IWorkspacePreCreateEventPayload eventPayload, IResultCell cell)
	{
		Log.out("Got the onWorkspacePreCreate!");
	}

	public void onWorkspaceCreated(IWorkspace workspace, IResultCell cell)
	{
		Log.out("Got the onWorkspaceCreated!");
		
		// Created is the only callback that reads its argument; the others ignore both the
		// workspace and the result cell.
		String name = workspace.getName();
		
		Log.out("The Workspace's name is " + name);
		
	}

	public void onWorkspacePreOpen(String fileName, IResultCell cell)
	{
		Log.out("Got the onWorkspacePreOpen!");
	}

	public void onWorkspaceOpened(IWorkspace workspace, IResultCell cell)
	{
		Log.out("Got the onWorkspaceOpened!");
	}

	public void onWorkspacePreSave(String fileName, IResultCell cell)
	{
	}
	
	public void onWorkspaceSaved(IWorkspace workspace, IResultCell cell)
	{
	}
	
	public void onWorkspacePreClose(IWorkspace workspace, IResultCell cell)
	{
	}
	
	public void onWorkspaceClosed(IWorkspace workspace, IResultCell cell)
	{
	}

}
