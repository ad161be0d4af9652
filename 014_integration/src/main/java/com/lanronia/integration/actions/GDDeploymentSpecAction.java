/*
 * Defines the DeploymentSpec drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDDeploymentSpecAction extends BaseDrawingAction
{

  public GDDeploymentSpecAction()
  {
    super("New DeploymentSpec",
        "Action.DeploymentSpec.ToolTip",
        "DeploymentSpec",
        "ID_VIEWNODE_UML_DEPLOYMENTSPEC",
        true,
        1);
  }

}
