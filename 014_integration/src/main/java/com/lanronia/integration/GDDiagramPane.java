package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.ui.swing.drawingarea.ADDrawingAreaControl;

/**
 * The pane an IDE shows a diagram in: the engine's drawing area, with the diagram's own state read
 * through it. Without a diagram the pane has no file, kind 0, zoom 1 and no overview.
 */
@SuppressWarnings("serial")
public class GDDiagramPane extends ADDrawingAreaControl
{
	public String getFilename()
	{
		IDiagram diag = getDiagram();
		return diag != null ? diag.getFilename() : null;
	}

	public int getDiagramKind()
	{
		IDiagram diag = getDiagram();
		return diag != null ? diag.getDiagramKind() : 0;
	}

	public double getCurrentZoom()
	{
		IDiagram diag = getDiagram();
		return diag != null ? diag.getCurrentZoom() : 1.0;
	}

	public boolean getIsOverviewWindowOpen()
	{
		IDiagram diag = getDiagram();
		return diag != null && diag.getIsOverviewWindowOpen();
	}

	public void overviewWindow(boolean open)
	{
		IDiagram diag = getDiagram();
		if (diag != null)
			diag.overviewWindow(open);
	}
}
