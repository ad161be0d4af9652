/*
 * Applies a stored layout style to the current diagram, enabled only when a diagram is open, its
 * kind is not 64 and canDiagramBeModified allows it.
 */
package com.lanronia.integration.actions;

import com.lanronia.uml.common.ETSystem;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

@SuppressWarnings("serial")
public class BaseLayoutAction extends BaseDrawingAction
{
	/**
	 * Kept when the three-argument constructor is used; CircularLayoutAction passes 2 instead.
	 */
	protected int layoutStyle = 1;

	public BaseLayoutAction(String name, String desc, String icon)
	{
		super(name, desc, icon);
	}

	public BaseLayoutAction(String name, String desc, String icon, int layout)
	{
		super(name, desc, icon);
		layoutStyle = layout;
	}

	public void performAction()
	{
		IDiagram diag = getCurrentDiagram();
		if (diag != null)
		{
			ETSystem.out.println("Baselayout action performAction");
			diag.setLayoutStyle(layoutStyle);
		}
	}

	public boolean isEnabled()
	{
		IDiagram diag = getCurrentDiagram();
		boolean en = (diag != null) && (getDiagramKind(diag) != 64);
		if (en)
			en = canDiagramBeModified();
		if (en != super.isEnabled())
		{
			super.setEnabled(en);
		}
		return en;
	}
}
