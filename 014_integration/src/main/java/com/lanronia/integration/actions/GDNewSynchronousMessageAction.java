/*
 * Synchronous-message drawing tool whose behaviour comes wholly from BaseDrawingAction and the
 * arguments passed here.
 */
package com.lanronia.integration.actions;

public class GDNewSynchronousMessageAction extends BaseDrawingAction
{
   public GDNewSynchronousMessageAction()
   {
      super("Synchronous Message", "Action.NewSynchronousMessage.Tooltip",
            "SynchronousMessage", "ID_VIEWNODE_UML_MESSAGE", true, 64);
   }
}
