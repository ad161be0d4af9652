package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class ZoomMarqueeAction extends BaseDrawingAction
{
	public ZoomMarqueeAction()
	{
		// The diagram takes the button's ID as a command.
		super("Zoom Marquee", "Action.ZoomMarquee.Tooltip", "ZoomMarquee", "ID_DIAGRAM_ZOOM_MARQUEE");
	}
}
