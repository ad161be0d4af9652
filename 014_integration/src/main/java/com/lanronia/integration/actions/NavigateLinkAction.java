package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class NavigateLinkAction extends BaseDrawingAction
{
	public NavigateLinkAction()
	{
		// The diagram takes the button's ID as a command.
		super("Navigate Link", "Action.NavigateLink.Tooltip", "NavigateLink", "ID_DIAGRAM_NAVIGATE_LINK");
	}
}
