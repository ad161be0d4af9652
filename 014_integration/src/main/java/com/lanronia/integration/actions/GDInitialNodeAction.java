/*
 * Defines the InitialNode drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDInitialNodeAction extends BaseDrawingAction
{

  public GDInitialNodeAction()
  {
    super("New InitialNode",
        "Action.InitialNode.ToolTip",
        "InitialNode",
        "ID_VIEWNODE_UML_INITIALNODE",
        true,
        1);
  }

}
