/*
 * Defines the Extend drawing action by passing BaseDrawingAction a label, tooltip key, image name
 * and mode.
 */
package com.lanronia.integration.actions;

public class GDExtendAction extends BaseDrawingAction
{

  public GDExtendAction()
  {
    super("New Extend",
        "Action.Extend.ToolTip",
        "Extend",
        "ID_VIEWNODE_UML_EXTEND",
        true,
        1);
  }

}
