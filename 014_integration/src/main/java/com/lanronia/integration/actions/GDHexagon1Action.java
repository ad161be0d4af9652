/*
 * Defines the Hexagon1 drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDHexagon1Action extends BaseDrawingAction
{

  public GDHexagon1Action()
  {
    super("New Hexagon1",
        "Action.Hexagon1.ToolTip",
        "Hexagon1",
        "ID_VIEWNODE_UML_HEXAGON1",
        true,
        1);
  }

}
