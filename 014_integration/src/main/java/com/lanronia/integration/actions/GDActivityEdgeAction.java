/*
 * Drawing action with the ActivityEdge icon, draw mode ID_VIEWNODE_UML_ACTIVITYEDGE, canLock true
 * and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDActivityEdgeAction extends BaseDrawingAction
{
    public GDActivityEdgeAction()
    {
        super("New ActivityEdge", "Action.ActivityEdge.ToolTip", "ActivityEdge",
                "ID_VIEWNODE_UML_ACTIVITYEDGE", true, 1);
    }

}
