/*
 * Rounded-rectangle shape tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDRoundedRectangleAction extends BaseDrawingAction
{
   public GDRoundedRectangleAction()
   {
      super("New RoundedRectangle", "Action.RoundedRectangle.ToolTip", "RoundedRectangle", "ID_VIEWNODE_UML_ROUNDED_RECTANGLE", true, 1);
   }
}
