/*
 * Octagon shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDOctagonAction extends BaseDrawingAction
{
   public GDOctagonAction()
   {
      super("New Octagon", "Action.Octagon.ToolTip", "Octagon", "ID_VIEWNODE_UML_OCTAGON", true, 1);
   }
}
