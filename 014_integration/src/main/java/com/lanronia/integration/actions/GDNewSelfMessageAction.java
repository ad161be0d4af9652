/*
 * Self-message drawing tool, configured entirely through the BaseDrawingAction constructor
 * arguments.
 */
package com.lanronia.integration.actions;

public class GDNewSelfMessageAction extends BaseDrawingAction
{
   public GDNewSelfMessageAction()
   {
      super("Self Message", "Action.NewSelfMessage.Tooltip",
            "SelfMessage", "ID_VIEWNODE_UML_MESSAGE_SELF", true, 64);
   }
}
