/*
 * Defines the asynchronous message drawing action, passing 64 as the last argument as the other
 * message actions do, unlike the shape actions.
 */
package com.lanronia.integration.actions;

public class GDNewAsynchronousMessageAction extends BaseDrawingAction
{

  public GDNewAsynchronousMessageAction()
  {
    super("Asynchronous Message",
        "Action.NewAsynchronousMessage.Tooltip",
        "AsynchronousMessage",
        "ID_VIEWNODE_UML_MESSAGE_ASYNCHRONOUS",
        true,
        64);
  }

}
