/*
 * A layout button that gives its base layout action the number 5.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class TreeLayoutAction extends BaseLayoutAction
{
	public TreeLayoutAction()
	{
		super("Tree Layout", "Action.TreeLayout.Tooltip", "TreeLayout", 5);
	}
}
