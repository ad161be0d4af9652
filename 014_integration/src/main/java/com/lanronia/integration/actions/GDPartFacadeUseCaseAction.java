/*
 * Part-facade use-case drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartFacadeUseCaseAction extends BaseDrawingAction
{
   public GDPartFacadeUseCaseAction()
   {
      super("New PartFacadeUseCase", "Action.PartFacadeUseCase.ToolTip", "PartFacadeUseCase", "ID_VIEWNODE_UML_PARTFACADE_USECASE", true, 1);
   }
}
