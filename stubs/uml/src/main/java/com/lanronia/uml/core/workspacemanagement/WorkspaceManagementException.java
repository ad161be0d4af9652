/*
 * Stand-in of the UML engine core, which can't be had here: the failure of a workspace operation.
 */
package com.lanronia.uml.core.workspacemanagement;

public class WorkspaceManagementException extends RuntimeException
{
	public WorkspaceManagementException(String message)
	{
		super(message);
	}
}
