/*
 * Tool action that enters mode 2 when performed and is enabled whenever an open diagram's kind is
 * not 64, without checking whether the diagram can be modified.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

@SuppressWarnings("serial")
public class ChangeSpacingAction extends GDDiagramToolAction
{
	public ChangeSpacingAction()
	{
		super("ChangeSpacing", GDProSupport.getString("Action.ChangeSpacing.Tooltip"), 
			ImageFinder.getImagePath("ChangeSpacing"));
	}

	public void performAction()
	{
		// enter the change-spacing tool mode
		enterMode(2);
	}

	public boolean isEnabled()
	{
		IDiagram diag = getCurrentDiagram();
		boolean en = diag != null && getDiagramKind(diag) != 64;
		if (en != super.isEnabled())
			super.setEnabled(en);
		return en;
	}
}
