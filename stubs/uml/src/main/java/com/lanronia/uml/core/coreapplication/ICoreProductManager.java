/*
 * Stand-in of the UML engine core, which can't be had here: the register of running products.
 */
package com.lanronia.uml.core.coreapplication;

import com.lanronia.uml.core.support.umlutils.ETList;

public interface ICoreProductManager
{
	public ETList<IProductDescriptor> getProducts();
}
