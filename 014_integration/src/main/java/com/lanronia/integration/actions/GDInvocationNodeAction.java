/*
 * Defines the InvocationNode drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDInvocationNodeAction extends BaseDrawingAction
{

  public GDInvocationNodeAction()
  {
    super("New InvocationNode",
        "Action.InvocationNode.ToolTip",
        "InvocationNode",
        "ID_VIEWNODE_UML_INVOCATIONNODE",
        true,
        1);
  }

}
