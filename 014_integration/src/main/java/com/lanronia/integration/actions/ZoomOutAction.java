package com.lanronia.integration.actions;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

@SuppressWarnings("serial")
public class ZoomOutAction extends BaseDrawingAction
{
	public ZoomOutAction()
	{
		super("Zoom Out", "Action.ZoomOut.Tooltip", "ZoomOut");
	}

	/**
	 * Halves the current diagram's zoom; does nothing when no diagram is current.
	 */
	public void performAction()
	{
		IDiagram curDiag = getCurrentDiagram();
		if (curDiag != null)
		{
			curDiag.zoom(curDiag.getCurrentZoom() / 2);
		}
	}
}
