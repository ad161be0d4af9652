package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class InteractiveZoomAction extends BaseDrawingAction
{
	public InteractiveZoomAction()
	{
		// The diagram takes the button's ID as a command.
		super("Interactive Zoom", "Action.InteractiveZoom.Tooltip", "InteractiveZoom", "ID_DIAGRAM_INTERACTIVE_ZOOM");
	}
}
