/*
 * Stand-in of the UML engine core, which can't be had here: the finder of diagram files.
 */
package com.lanronia.uml.ui.support.diagramsupport;

import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlutils.ETList;

public interface IProxyDiagramManager
{
	public IProxyDiagram getDiagram(String fileName);

	public ETList<IProxyDiagram> getDiagramsInProject(IProject project);
}
