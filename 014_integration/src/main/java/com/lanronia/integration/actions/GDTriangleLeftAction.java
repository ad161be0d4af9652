/*
 * Left-pointing triangle shape tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDTriangleLeftAction extends BaseDrawingAction
{
   public GDTriangleLeftAction()
   {
      super("New TriangleLeft", "Action.TriangleLeft.ToolTip", "TriangleLeft", "ID_VIEWNODE_UML_TRIANGLE_LEFT", true, 1);
   }
}
