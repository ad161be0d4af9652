/*
 * Defines the Include drawing action by passing BaseDrawingAction a label, tooltip key, image name
 * and mode.
 */
package com.lanronia.integration.actions;

public class GDIncludeAction extends BaseDrawingAction
{

  public GDIncludeAction()
  {
    super("New Include",
        "Action.Include.ToolTip",
        "Include",
        "ID_VIEWNODE_UML_INCLUDE",
        true,
        1);
  }

}
