/*
 * Parallelogram shape tool defined entirely by its BaseDrawingAction constructor arguments.
 */
package com.lanronia.integration.actions;

public class GDParallelogramAction extends BaseDrawingAction
{
   public GDParallelogramAction()
   {
      super("New Parallelogram", "Action.Parallelogram.ToolTip", "Parallelogram", "ID_VIEWNODE_UML_PARALLELOGRAM", true, 1);
   }
}
