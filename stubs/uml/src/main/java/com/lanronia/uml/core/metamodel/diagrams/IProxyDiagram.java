/*
 * Stand-in of the UML engine core, which can't be had here: a diagram file, open or not.
 */
package com.lanronia.uml.core.metamodel.diagrams;

public interface IProxyDiagram
{
	public IDiagram getDiagram();

	public String getFilename();

	public String getName();
}
