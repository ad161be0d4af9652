package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class ScrollViewAction extends BaseDrawingAction
{
	public ScrollViewAction()
	{
		// The diagram takes the button's ID as a command.
		super("Scroll View", "Action.ScrollView.Tooltip", "ScrollView", "ID_DIAGRAM_PAN");
	}
}
