/*
 * Fits the current diagram into its window; with no current diagram, performing the action does
 * nothing.
 */
package com.lanronia.integration.actions;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

@SuppressWarnings("serial")
public class FitToWindowAction extends BaseDrawingAction
{
	public FitToWindowAction()
	{
		super("FitToWindow", "Action.FitToWindow.ToolTip", "FitToWindow");
	}

	public void performAction()
	{
		IDiagram curDiag = getCurrentDiagram();
		if (curDiag != null)
		{
			curDiag.fitInWindow();
		}
	}
}
