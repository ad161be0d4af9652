/*
 * Enables a routing action only while an edge is selected on the current diagram and refreshes
 * that diagram when performed; instances register with DefaultDrawingAreaSelectionEventsSink on
 * construction and unregister in finalize.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.DefaultDrawingAreaSelectionEventsSink;
import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.support.umlutils.ETList;

@SuppressWarnings("serial")
public class BaseRoutingAction extends BaseDrawingAction
{
	private static final String EDGE_PRESENTATION = "EdgePresentation";

	protected static final int RSK_AUTOMATIC = 0;
	protected static final int RSK_STRAIGHT = 1;
	protected static final int RSK_POLYLINE = 2;
	protected static final int RSK_ORTHOGONAL = 3;
	protected static final int RSK_TOGGLE_ORTHOGONALITY = 4;
	protected static final int RSK_NOTHING = 5;

	private int routingKind;

	public BaseRoutingAction(String name, String desc, String iconName, int routingKind)
	{
		super(name, desc, iconName);
		this.routingKind = routingKind;
		DefaultDrawingAreaSelectionEventsSink.registerSelectionSensitiveAction(this);
	}

	protected void finalize()
	{
		DefaultDrawingAreaSelectionEventsSink.unregisterSelectionSensitiveAction(this);
	}

	public boolean isEnabled()
	{
		// The diagram is inspected only if the inherited check already passes; then the kind must
		// not be 64, isWritable must accept the diagram and the selection must hold an edge.
		boolean enabled = super.isEnabled();

		if (enabled)
		{
			IDiagram diag = getCurrentDiagram();
			ETList  pels = diag.getSelected();
			enabled = (getDiagramKind(diag) != 64) && isWritable(diag) && containsLink(pels);
		}

		if (enabled != super.isEnabled())
		{
			setEnabled(enabled);
		}

		return enabled;
	}

	private boolean containsLink(ETList<IPresentationElement> pels)
	{
		if ((pels == null) || (pels.getCount() == 0))
		{
			return false;
		}

		// Walks the selection from the end; one EdgePresentation element suffices, and a null or
		// empty list yields false.
		for (int i = pels.getCount() - 1; i >= 0; i--)
		{
			IPresentationElement el = pels.item(i);

			if (EDGE_PRESENTATION.equals(el.getElementType()))
			{
				return true;
			}
		}

		return false;
	}

	public void performAction()
	{
		// Re-checks enabling, so a call with no edge selected does nothing.
		if (!isEnabled())
		{
			return;
		}

		IDiagram diag = getCurrentDiagram();
		diag.getSelected();
		diag.refresh(true);
	}
}
