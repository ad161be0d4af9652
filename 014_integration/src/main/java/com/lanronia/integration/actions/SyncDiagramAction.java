package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class SyncDiagramAction extends BaseDrawingAction
{
	public SyncDiagramAction()
	{
		// The diagram takes the button's ID as a command.
		super("Sync Diagram", "Action.SyncDiagram.Tooltip", "SyncDiagram", "ID_DIAGRAM_SYNCHRONIZE");
	}
}
