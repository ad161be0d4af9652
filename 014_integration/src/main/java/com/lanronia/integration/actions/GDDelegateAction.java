/*
 * Defines the Delegate drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDDelegateAction extends BaseDrawingAction
{

  public GDDelegateAction()
  {
    super("New Delegate",
        "Action.Delegate.ToolTip",
        "Delegate",
        "ID_VIEWNODE_UML_DELEGATE",
        true,
        1);
  }

}
