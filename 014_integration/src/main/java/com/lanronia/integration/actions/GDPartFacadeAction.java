/*
 * Part-facade drawing tool configured only through its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeAction extends BaseDrawingAction
{
   public GDPartFacadeAction()
   {
      super("New PartFacade", "Action.PartFacade.ToolTip", "PartFacade", "ID_VIEWNODE_UML_PARTFACADE", true, 1);
   }
}
