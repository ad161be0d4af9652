/*
 * Part-facade class drawing tool configured only through its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeClassAction extends BaseDrawingAction
{
   public GDPartFacadeClassAction()
   {
      super("New PartFacadeClass", "Action.PartFacadeClass.ToolTip", "PartFacadeClass", "ID_VIEWNODE_UML_PARTFACADE_CLASS", true, 1);
   }
}
