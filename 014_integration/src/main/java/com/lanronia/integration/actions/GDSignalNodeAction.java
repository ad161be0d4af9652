/*
 * Signal-node drawing tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDSignalNodeAction extends BaseDrawingAction
{
   public GDSignalNodeAction()
   {
      super("New SignalNode", "Action.SignalNode.ToolTip", "SignalNode", "ID_VIEWNODE_UML_SIGNALNODE", true, 1);
   }
}
