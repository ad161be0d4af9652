/*
 * Realize drawing tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDRealizeAction extends BaseDrawingAction
{
   public GDRealizeAction()
   {
      super("New Realize", "Action.Realize.ToolTip", "Realize", "ID_VIEWNODE_UML_REALIZATION", true, 1);
   }
}
