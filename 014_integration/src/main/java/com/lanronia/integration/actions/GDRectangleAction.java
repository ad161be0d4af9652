/*
 * Rectangle shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDRectangleAction extends BaseDrawingAction
{
   public GDRectangleAction()
   {
      super("New Rectangle", "Action.Rectangle.ToolTip", "Rectangle", "ID_VIEWNODE_UML_RECTANGLE", true, 1);
   }
}
