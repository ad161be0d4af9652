/*
 * Defines the lifeline-destroying drawing action, passing 64 as the last argument, as the message
 * actions do, where most others pass 1.
 */
package com.lanronia.integration.actions;

public class GDDestroyLifelineAction extends BaseDrawingAction
{

  public GDDestroyLifelineAction()
  {
    super("Destroy Lifeline",
        "Action.DestroyLifeline.Tooltip",
        "DestroyLifeline",
        "ID_VIEWNODE_UML_DESTROY_LIFELINE",
        true,
        64);
  }

}
