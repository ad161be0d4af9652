package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class PrintDiagramPreviewAction extends BaseDrawingAction
{
	public PrintDiagramPreviewAction()
	{
		// The diagram takes the button's ID as a command.
		super("Print Preview", "Action.PrintDiagramPreview.Tooltip", "PrintDiagramPreview", "ID_DIAGRAM_PRINT_PREVIEW");
	}
}
