/*
 * A layout button, built on the base layout action with the number 4.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class SymmetricLayoutAction extends BaseLayoutAction
{
	public SymmetricLayoutAction()
	{
		super("Symmetric Layout", "Action.SymmetricLayout.Tooltip", "SymmetricLayout", 4);
	}
}
