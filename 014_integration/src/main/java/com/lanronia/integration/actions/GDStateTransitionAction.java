/*
 * State-transition drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDStateTransitionAction extends BaseDrawingAction
{
   public GDStateTransitionAction()
   {
      super("New StateTransition", "Action.StateTransition.ToolTip", "StateTransition", "ID_VIEWNODE_UML_STATE_TRANSITION", true, 1);
   }
}
