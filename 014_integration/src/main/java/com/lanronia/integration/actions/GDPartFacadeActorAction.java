/*
 * Part-facade actor drawing tool configured only through its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeActorAction extends BaseDrawingAction
{
   public GDPartFacadeActorAction()
   {
      super("New PartFacadeActor", "Action.PartFacadeActor.ToolTip", "PartFacadeActor", "ID_VIEWNODE_UML_PARTFACADE_ACTOR", true, 1);
   }
}
