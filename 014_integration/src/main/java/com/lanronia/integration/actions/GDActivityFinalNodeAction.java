/*
 * Drawing action using the ActivityFinalNode icon; getMode returns
 * ID_VIEWNODE_UML_ACTIVITYFINALNODE, canLock is true and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDActivityFinalNodeAction extends BaseDrawingAction
{
    public GDActivityFinalNodeAction()
    {
        super("New ActivityFinalNode", "Action.ActivityFinalNode.ToolTip", "ActivityFinalNode",
                "ID_VIEWNODE_UML_ACTIVITYFINALNODE", true, 1);
    }

}
