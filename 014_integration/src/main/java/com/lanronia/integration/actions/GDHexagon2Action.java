/*
 * Defines the Hexagon2 drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDHexagon2Action extends BaseDrawingAction
{

  public GDHexagon2Action()
  {
    super("New Hexagon2",
        "Action.Hexagon2.ToolTip",
        "Hexagon2",
        "ID_VIEWNODE_UML_HEXAGON2",
        true,
        1);
  }

}
