package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class SelectionToolAction extends BaseDrawingAction
{
	public SelectionToolAction()
	{
		// The diagram takes the button's ID as a command.
		super("Selection Tool", "Action.SelectionTool.Tooltip", "SelectionTool", "ID_DIAGRAM_SELECT");
	}
}
