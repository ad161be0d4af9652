/*
 * Stand-in of the UML engine core, which can't be had here: the manager of the installed add-ins.
 */
package com.lanronia.uml.core.addinframework;

public interface IAddInManager
{
	public IAddInDescriptor[] getAddInDescriptors();

	public IAddIn retrieveAddIn(String progID);
}
