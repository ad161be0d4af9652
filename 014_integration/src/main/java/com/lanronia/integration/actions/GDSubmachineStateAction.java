/*
 * Submachine-state drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDSubmachineStateAction extends BaseDrawingAction
{
   public GDSubmachineStateAction()
   {
      super("New SubmachineState", "Action.SubmachineState.ToolTip", "SubmachineState", "ID_VIEWNODE_UML_SUBMACHINE_STATE", true, 1);
   }
}
