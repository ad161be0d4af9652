/*
 * A layout button whose base layout action is built with the number 6.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class SequenceLayoutAction extends BaseLayoutAction
{
	public SequenceLayoutAction()
	{
		super("Sequence Layout", "Action.SequenceLayout.Tooltip", "SequenceLayout", 6);
	}
}
