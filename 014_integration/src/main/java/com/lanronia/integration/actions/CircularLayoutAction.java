/*
 * A layout action that applies layout style 2 to the current diagram.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class CircularLayoutAction extends BaseLayoutAction
{
	public CircularLayoutAction()
	{
		super("Circular Layout", "Action.CircularLayout.Tooltip", "CircularLayout", 2);
	}
}
