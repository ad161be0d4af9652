/*
 * Drawing action with the Artifact icon, draw mode ID_VIEWNODE_UML_ARTIFACT, canLock true, target
 * kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDArtifactAction extends BaseDrawingAction
{
    public GDArtifactAction()
    {
        super("New Artifact", "Action.Artifact.ToolTip", "Artifact",
                "ID_VIEWNODE_UML_ARTIFACT", true, 1);
    }

}
