/*
 * Drawing action with the Collaboration icon, draw mode ID_VIEWNODE_UML_COLLABORATION, canLock
 * true and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDCollaborationAction extends BaseDrawingAction
{
    public GDCollaborationAction()
    {
        super("New Collaboration", "Action.Collaboration.ToolTip", "Collaboration",
                "ID_VIEWNODE_UML_COLLABORATION", true, 1);
    }

}
