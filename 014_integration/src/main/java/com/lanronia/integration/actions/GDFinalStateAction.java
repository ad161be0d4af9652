/*
 * Defines the FinalState drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDFinalStateAction extends BaseDrawingAction
{

  public GDFinalStateAction()
  {
    super("New FinalState",
        "Action.FinalState.ToolTip",
        "FinalState",
        "ID_VIEWNODE_UML_FINALSTATE",
        true,
        1);
  }

}
