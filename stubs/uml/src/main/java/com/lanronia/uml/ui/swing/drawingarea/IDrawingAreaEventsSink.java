/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of drawing area events.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.ui.support.viewfactorysupport.IToolTipData;

public interface IDrawingAreaEventsSink
{
	public void onDrawingAreaPreCreated(IDrawingAreaControl control, IResultCell cell);

	public void onDrawingAreaPostCreated(IDrawingAreaControl control, IResultCell cell);

	public void onDrawingAreaOpened(IDiagram diagram, IResultCell cell);

	public void onDrawingAreaClosed(IDiagram diagram, boolean dirty, IResultCell cell);

	public void onDrawingAreaActivated(IDiagram diagram, IResultCell cell);

	public void onDrawingAreaPreSave(IProxyDiagram diagram, IResultCell cell);

	public void onDrawingAreaPostSave(IProxyDiagram diagram, IResultCell cell);

	public void onDrawingAreaPrePropertyChange(IProxyDiagram diagram, int propertyKind, IResultCell cell);

	public void onDrawingAreaPostPropertyChange(IProxyDiagram diagram, int propertyKind, IResultCell cell);

	public void onDrawingAreaKeyDown(IDiagram diagram, int key, boolean alt, boolean ctrl, boolean shift, IResultCell cell);

	public void onDrawingAreaTooltipPreDisplay(IDiagram diagram, IPresentationElement element, IToolTipData toolTip, IResultCell cell);

	public void onDrawingAreaPreDrop(IDiagram diagram, IDrawingAreaDropContext context, IResultCell cell);

	public void onDrawingAreaPostDrop(IDiagram diagram, IDrawingAreaDropContext context, IResultCell cell);

	public void onDrawingAreaPreFileRemoved(String fileName, IResultCell cell);

	public void onDrawingAreaFileRemoved(String fileName, IResultCell cell);

	public void onDrawingAreaPresentationElementPreAction(IDiagram diagram, IPresentationElement element, int kind, IResultCell cell);

	public void onDrawingAreaPresentationElementAction(IDiagram diagram, IPresentationElement element, int kind, IResultCell cell);
}
