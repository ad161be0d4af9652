/*
 * Defines the HorizontalForkNode drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and its mode string.
 */
package com.lanronia.integration.actions;

public class GDHorizontalForkNodeAction extends BaseDrawingAction
{

  public GDHorizontalForkNodeAction()
  {
    super("New HorizontalForkNode",
        "Action.HorizontalForkNode.ToolTip",
        "HorizontalForkNode",
        "ID_VIEWNODE_UML_HORIZONTAL_FORKNODE",
        true,
        1);
  }

}
