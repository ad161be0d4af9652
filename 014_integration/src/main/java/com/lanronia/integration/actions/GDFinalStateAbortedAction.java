/*
 * Defines the FinalStateAborted drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode string.
 */
package com.lanronia.integration.actions;

public class GDFinalStateAbortedAction extends BaseDrawingAction
{

  public GDFinalStateAbortedAction()
  {
    super("New FinalStateAborted",
        "Action.FinalStateAborted.ToolTip",
        "FinalStateAborted",
        "ID_VIEWNODE_UML_FINALSTATE_ABORTED",
        true,
        1);
  }

}
