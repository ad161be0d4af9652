/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of selection events of a
 * drawing area.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.support.viewfactorysupport.ICompartment;

public interface IDrawingAreaSelectionEventsSink
{
	public void onSelect(IDiagram diagram, ETList<IPresentationElement> selected, ICompartment compartment, IResultCell cell);

	public void onUnselect(IDiagram diagram, ETList<IPresentationElement> unselected, IResultCell cell);

	public void onUnselect(IDiagram diagram, IPresentationElement[] unselected, IResultCell cell);
}
