/*
 * Defines the NestedLink drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDNestedLinkAction extends BaseDrawingAction
{

  public GDNestedLinkAction()
  {
    super("New NestedLink",
        "Action.NestedLink.ToolTip",
        "NestedLink",
        "ID_VIEWNODE_UML_NESTEDLINK",
        true,
        1);
  }

}
