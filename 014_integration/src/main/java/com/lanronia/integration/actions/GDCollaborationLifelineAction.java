/*
 * Drawing action with the CollaborationLifeline icon; its draw mode is
 * ID_VIEWNODE_UML_COLLABORATIONLIFELINE, canLock true and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDCollaborationLifelineAction extends BaseDrawingAction
{
    public GDCollaborationLifelineAction()
    {
        super("New CollaborationLifeline", "Action.CollaborationLifeline.ToolTip", "CollaborationLifeline",
                "ID_VIEWNODE_UML_COLLABORATIONLIFELINE", true, 1);
    }

}
