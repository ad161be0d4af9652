/*
 * Defines the ForkNode drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDForkNodeAction extends BaseDrawingAction
{

  public GDForkNodeAction()
  {
    super("New ForkNode",
        "Action.ForkNode.ToolTip",
        "ForkNode",
        "ID_VIEWNODE_UML_FORKNODE",
        true,
        1);
  }

}
