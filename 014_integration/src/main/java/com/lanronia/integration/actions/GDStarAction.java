/*
 * Star shape tool configured solely by BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDStarAction extends BaseDrawingAction
{
   public GDStarAction()
   {
      super("New Star", "Action.Star.ToolTip", "Star", "ID_VIEWNODE_UML_STAR", true, 1);
   }
}
