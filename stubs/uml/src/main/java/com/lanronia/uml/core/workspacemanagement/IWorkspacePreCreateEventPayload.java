/*
 * Stand-in of the UML engine core, which can't be had here: what is known of a workspace before it is
 * created.
 */
package com.lanronia.uml.core.workspacemanagement;

public interface IWorkspacePreCreateEventPayload
{
}
