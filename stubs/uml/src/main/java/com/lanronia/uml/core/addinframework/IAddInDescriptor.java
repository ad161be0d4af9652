/*
 * Stand-in of the UML engine core, which can't be had here: the description of an installed add-in.
 */
package com.lanronia.uml.core.addinframework;

public interface IAddInDescriptor
{
	public String getFriendlyName();

	public String getProgID();
}
