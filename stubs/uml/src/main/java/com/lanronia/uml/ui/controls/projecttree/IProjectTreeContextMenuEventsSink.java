/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of the project tree's context
 * menu events.
 */
package com.lanronia.uml.ui.controls.projecttree;

import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenu;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuItem;

public interface IProjectTreeContextMenuEventsSink
{
	public void onProjectTreeContextMenuPrepare(IProjectTreeControl control, IProductContextMenu menu, IResultCell cell);

	public void onProjectTreeContextMenuPrepared(IProjectTreeControl control, IProductContextMenu menu, IResultCell cell);

	public void onProjectTreeContextMenuHandleDisplay(IProjectTreeControl control, IProductContextMenu menu, IResultCell cell);

	public void onProjectTreeContextMenuSelected(IProjectTreeControl control, IProductContextMenu menu, IProductContextMenuItem item, IResultCell cell);
}
