/*
 * Defines the Ellipse drawing action by passing BaseDrawingAction a label, tooltip key, image name
 * and mode.
 */
package com.lanronia.integration.actions;

public class GDEllipseAction extends BaseDrawingAction
{

  public GDEllipseAction()
  {
    super("New Ellipse",
        "Action.Ellipse.ToolTip",
        "Ellipse",
        "ID_VIEWNODE_UML_ELLIPSE",
        true,
        1);
  }

}
