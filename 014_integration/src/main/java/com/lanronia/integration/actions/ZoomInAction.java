package com.lanronia.integration.actions;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

@SuppressWarnings("serial")
public class ZoomInAction extends BaseDrawingAction
{
	public ZoomInAction()
	{
		super("Zoom In", "Action.ZoomIn.Tooltip", "ZoomIn");
	}

	/**
	 * Doubles the current diagram's zoom; does nothing when no diagram is current.
	 */
	public void performAction()
	{
		IDiagram curDiag = getCurrentDiagram();
		if (curDiag != null)
		{
			curDiag.zoom(curDiag.getCurrentZoom() * 2);
		}
	}
}
