/*
 * Stand-in of the UML engine core, which can't be had here: a receiver of a diagram that was opened or
 * created later.
 */
package com.lanronia.uml.ui.support.applicationmanager;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

public interface IDiagramCallback
{
	public void returnedDiagram(IDiagram diagram);
}
