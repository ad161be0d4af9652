/*
 * Part-facade interface drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeInterfaceAction extends BaseDrawingAction
{
   public GDPartFacadeInterfaceAction()
   {
      super("New PartFacadeInterface", "Action.PartFacadeInterface.ToolTip", "PartFacadeInterface", "ID_VIEWNODE_UML_PARTFACADE_INTERFACE", true, 1);
   }
}
