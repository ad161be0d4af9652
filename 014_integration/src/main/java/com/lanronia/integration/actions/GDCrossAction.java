/*
 * Defines the Cross drawing action by passing BaseDrawingAction a label, tooltip key, image name
 * and mode.
 */
package com.lanronia.integration.actions;

public class GDCrossAction extends BaseDrawingAction
{

  public GDCrossAction()
  {
    super("New Cross",
        "Action.Cross.ToolTip",
        "Cross",
        "ID_VIEWNODE_UML_CROSS",
        true,
        1);
  }

}
