/*
 * Defines the CompositeState drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDCompositeStateAction extends BaseDrawingAction
{

  public GDCompositeStateAction()
  {
    super("New CompositeState",
        "Action.CompositeState.ToolTip",
        "CompositeState",
        "ID_VIEWNODE_UML_COMPOSITE_STATE",
        true,
        1);
  }

}
