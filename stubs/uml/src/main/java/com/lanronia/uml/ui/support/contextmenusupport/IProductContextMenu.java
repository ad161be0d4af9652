/*
 * Stand-in of the UML engine core, which can't be had here: a context menu.
 */
package com.lanronia.uml.ui.support.contextmenusupport;

import com.lanronia.uml.core.support.umlutils.ETList;

public interface IProductContextMenu
{
	public IProductContextMenuItem getMenuItemByButtonSource(String source);

	public ETList<IProductContextMenuItem> getSubMenus();
}
