/*
 * Defines the DerivationClassifier drawing action by passing BaseDrawingAction a label, tooltip
 * key, image name and mode string.
 */
package com.lanronia.integration.actions;

public class GDDerivationClassifierAction extends BaseDrawingAction
{

  public GDDerivationClassifierAction()
  {
    super("New DerivationClassifier",
        "Action.DerivationClassifier.ToolTip",
        "DerivationClassifier",
        "ID_VIEWNODE_UML_DERIVATIONCLASSIFIER",
        true,
        1);
  }

}
