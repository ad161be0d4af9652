/*
 * Stand-in of the UML engine core, which can't be had here: the description of a running product.
 */
package com.lanronia.uml.core.coreapplication;

public interface IProductDescriptor
{
	public int getProcessID();
}
