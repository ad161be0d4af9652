/*
 * Defines the ComplexActivityGroup drawing action by handing BaseDrawingAction its label, tooltip
 * key, image name and mode string.
 */
package com.lanronia.integration.actions;

public class GDComplexActivityGroupAction extends BaseDrawingAction
{

  public GDComplexActivityGroupAction()
  {
    super("New ComplexActivityGroup",
        "Action.ComplexActivityGroup.ToolTip",
        "ComplexActivityGroup",
        "ID_VIEWNODE_UML_COMPLEXACTIVITYGROUP",
        true,
        1);
  }

}
