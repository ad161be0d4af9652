/*
 * Defines the message drawing action, passing 64 as the last argument, as the other message
 * actions do.
 */
package com.lanronia.integration.actions;

public class GDNewMessageAction extends BaseDrawingAction
{

  public GDNewMessageAction()
  {
    super("New Message",
        "Action.CreateMessage.ToolTip",
        "Message",
        "ID_VIEWNODE_UML_MESSAGE_CREATE",
        true,
        64);
  }

}
