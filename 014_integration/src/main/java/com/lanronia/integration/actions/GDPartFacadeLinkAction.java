/*
 * Part-facade link drawing tool configured only through its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeLinkAction extends BaseDrawingAction
{
   public GDPartFacadeLinkAction()
   {
      super("New PartFacadeLink", "Action.PartFacadeLink.ToolTip", "PartFacadeLink", "ID_VIEWNODE_UML_PARTFACADELINK", true, 1);
   }
}
