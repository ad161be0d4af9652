package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class ReconnectLinksAction extends BaseDrawingAction
{
	public ReconnectLinksAction()
	{
		// The diagram takes the button's ID as a command.
		super("Reconnect Links", "Action.ReconnectLinks.Tooltip", "ReconnectLinks", "ID_DIAGRAM_RECONNECT_LINKS");
	}
}
