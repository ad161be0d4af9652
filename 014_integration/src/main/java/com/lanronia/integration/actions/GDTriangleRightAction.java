/*
 * Right-pointing triangle shape tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDTriangleRightAction extends BaseDrawingAction
{
   public GDTriangleRightAction()
   {
      super("New TriangleRight", "Action.TriangleRight.ToolTip", "TriangleRight", "ID_VIEWNODE_UML_TRIANGLE_RIGHT", true, 1);
   }
}
