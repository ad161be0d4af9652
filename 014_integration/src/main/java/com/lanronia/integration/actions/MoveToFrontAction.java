package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class MoveToFrontAction extends BaseDrawingAction
{
	public MoveToFrontAction()
	{
		// The diagram takes the button's ID as a command.
		super("Move To Front", "Action.MoveToFront.Tooltip", "MoveToFront", "ID_STACKING_MOVE_TO_FRONT");
	}
}
