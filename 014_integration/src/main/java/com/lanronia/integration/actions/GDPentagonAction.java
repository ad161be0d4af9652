/*
 * Pentagon shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPentagonAction extends BaseDrawingAction
{
   public GDPentagonAction()
   {
      super("New Pentagon", "Action.Pentagon.ToolTip", "Pentagon", "ID_VIEWNODE_UML_PENTAGON", true, 1);
   }
}
