package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class RelationshipDiscoveryAction extends BaseDrawingAction
{
	public RelationshipDiscoveryAction()
	{
		// The diagram takes the button's ID as a command.
		super("Relationship Discovery", "Action.RelationshipDiscovery.Tooltip", "RelationshipDiscovery", "ID_DIAGRAM_RELATIONSHIP_DISCOVERY");
	}
}
