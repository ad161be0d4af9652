/*
 * Stand-in of the UML engine core, which can't be had here: the window manager of diagrams that an
 * integration gives the product.
 */
package com.lanronia.uml.ui.support.applicationmanager;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETList;

public interface IProductDiagramManager
{
	public long closeDiagram(String fileName);

	public long closeDiagram3(IProxyDiagram diagram);

	public IDiagram createDiagram(int kind, INamespace namespace, String name, IDiagramCallback callback);

	public IDiagram getCurrentDiagram();

	public IDiagram getOpenDiagram(String fileName);

	public ETList<IProxyDiagram> getOpenDiagrams();

	public IDiagram newDiagramDialog(INamespace namespace, int defaultKind, int selectableKinds, IDiagramCallback callback);

	public IDiagram openDiagram(String fileName, boolean maximized, IDiagramCallback callback);
}
