/*
 * Only configures BaseLayoutAction with a label, tooltip key, image name and the value 8.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class IncrementalLayoutAction extends BaseLayoutAction
{
	public IncrementalLayoutAction()
	{
		super("Incremental Layout", "Action.IncrementalLayout.Tooltip", "IncrementalLayout", 8);
	}
}
