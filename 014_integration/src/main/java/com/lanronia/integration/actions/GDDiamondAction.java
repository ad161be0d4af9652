/*
 * Defines the Diamond drawing action by passing BaseDrawingAction a label, tooltip key, image name
 * and mode.
 */
package com.lanronia.integration.actions;

public class GDDiamondAction extends BaseDrawingAction
{

  public GDDiamondAction()
  {
    super("New Diamond",
        "Action.Diamond.ToolTip",
        "Diamond",
        "ID_VIEWNODE_UML_DIAMOND",
        true,
        1);
  }

}
