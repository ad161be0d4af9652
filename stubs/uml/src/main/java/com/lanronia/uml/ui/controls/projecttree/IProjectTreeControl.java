/*
 * Stand-in of the UML engine core, which can't be had here: the project tree.
 */
package com.lanronia.uml.ui.controls.projecttree;

public interface IProjectTreeControl
{
	public String getConfigMgrName();

	public IProjectTreeItem[] getSelected();
}
