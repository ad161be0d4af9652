package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class MoveBackwardAction extends BaseDrawingAction
{
	public MoveBackwardAction()
	{
		// The diagram takes the button's ID as a command.
		super("Move Backward", "Action.MoveBackward.Tooltip", "MoveBackward", "ID_STACKING_MOVE_BACKWARD");
	}
}
