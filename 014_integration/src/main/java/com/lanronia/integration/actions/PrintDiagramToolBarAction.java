package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class PrintDiagramToolBarAction extends BaseDrawingAction
{
	public PrintDiagramToolBarAction()
	{
		// The diagram takes the button's ID as a command.
		super("Print", "Action.PrintDiagramToolBar.Tooltip", "PrintDiagramToolBar", "ID_DIAGRAM_PRINT");
	}
}
