package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class ShowFriendlyNamesAction extends BaseDrawingAction
{
	public ShowFriendlyNamesAction()
	{
		// The diagram takes the button's ID as a command.
		super("Show Friendly Names", "Action.ShowFriendlyNames.Tooltip", "ShowFriendlyNames", "ID_DIAGRAM_SHOW_ALIASES");
	}
}
