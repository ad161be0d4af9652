/*
 * Stand-in of the UML engine core, which can't be had here: an item of a context menu.
 */
package com.lanronia.uml.ui.support.contextmenusupport;

import com.lanronia.uml.core.support.umlutils.ETList;

public interface IProductContextMenuItem
{
	public String getButtonSource();

	public ETList<IProductContextMenuItem> getSubMenus();

	public void setSensitive(boolean sensitive);
}
