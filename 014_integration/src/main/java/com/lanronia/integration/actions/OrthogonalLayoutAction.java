/*
 * Only configures BaseLayoutAction with a label, tooltip key, image name and the value 3.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class OrthogonalLayoutAction extends BaseLayoutAction
{
	public OrthogonalLayoutAction()
	{
		super("Orthogonal Layout", "Action.OrthogonalLayout.Tooltip", "OrthogonalLayout", 3);
	}
}
