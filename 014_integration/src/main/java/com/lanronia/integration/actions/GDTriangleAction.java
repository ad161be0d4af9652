/*
 * Triangle shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDTriangleAction extends BaseDrawingAction
{
   public GDTriangleAction()
   {
      super("New Triangle", "Action.Triangle.ToolTip", "Triangle", "ID_VIEWNODE_UML_TRIANGLE", true, 1);
   }
}
