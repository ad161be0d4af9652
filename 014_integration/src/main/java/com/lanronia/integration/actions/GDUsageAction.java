/*
 * Usage drawing tool configured solely by BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDUsageAction extends BaseDrawingAction
{
   public GDUsageAction()
   {
      super("New Usage", "Action.Usage.ToolTip", "Usage", "ID_VIEWNODE_UML_USAGE", true, 1);
   }
}
