/*
 * Defines the DerivationEdge drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDDerivationEdgeAction extends BaseDrawingAction
{

  public GDDerivationEdgeAction()
  {
    super("New DerivationEdge",
        "Action.DerivationEdge.ToolTip",
        "DerivationEdge",
        "ID_VIEWNODE_UML_DERIVATIONEDGE",
        true,
        1);
  }

}
