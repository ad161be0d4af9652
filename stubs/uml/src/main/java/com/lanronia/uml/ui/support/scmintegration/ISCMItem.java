/*
 * Stand-in of the UML engine core, which can't be had here: a file under source control.
 */
package com.lanronia.uml.ui.support.scmintegration;

public interface ISCMItem
{
	public String getFileName();

	public String getQualifiedName();
}
