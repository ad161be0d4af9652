package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class MoveForwardAction extends BaseDrawingAction
{
	public MoveForwardAction()
	{
		// The diagram takes the button's ID as a command.
		super("Move Forward", "Action.MoveForward.Tooltip", "MoveForward", "ID_STACKING_MOVE_FORWARD");
	}
}
