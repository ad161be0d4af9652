package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class MoveToBackAction extends BaseDrawingAction
{
	public MoveToBackAction()
	{
		// The diagram takes the button's ID as a command.
		super("Move To Back", "Action.MoveToBack.Tooltip", "MoveToBack", "ID_STACKING_MOVE_TO_BACK");
	}
}
