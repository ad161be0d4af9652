/*
 * Layout action passing its name, tooltip key, image name and 1 to BaseLayoutAction.
 */
package com.lanronia.integration.actions;

public class HierarchicalLayoutAction extends BaseLayoutAction
{
	public HierarchicalLayoutAction()
	{
	   super("Hierarchical Layout", "Action.HierarchicalLayout.Tooltip", "HierarchicalLayout", 1);
	}
}
