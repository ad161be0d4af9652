/*
 * Stand-in of the UML engine core, which can't be had here: the handler of a chosen context menu item.
 */
package com.lanronia.uml.ui.support.contextmenusupport;

public interface IProductContextMenuSelectionHandler
{
	public void handleSelection(IProductContextMenu menu, IProductContextMenuItem item);
}
