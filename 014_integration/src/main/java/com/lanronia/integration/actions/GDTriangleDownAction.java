/*
 * Downward triangle shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDTriangleDownAction extends BaseDrawingAction
{
   public GDTriangleDownAction()
   {
      super("New TriangleDown", "Action.TriangleDown.ToolTip", "TriangleDown", "ID_VIEWNODE_UML_TRIANGLE_DOWN", true, 1);
   }
}
