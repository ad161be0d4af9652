/*
 * Partition drawing tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPartitionAction extends BaseDrawingAction
{
   public GDPartitionAction()
   {
      super("New Partition", "Action.Partition.ToolTip", "Partition", "ID_VIEWNODE_UML_PARTITION", true, 1);
   }
}
