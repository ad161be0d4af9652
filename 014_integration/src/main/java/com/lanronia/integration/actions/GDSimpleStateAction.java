/*
 * Simple-state drawing tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDSimpleStateAction extends BaseDrawingAction
{
   public GDSimpleStateAction()
   {
      super("New SimpleState", "Action.SimpleState.ToolTip", "SimpleState", "ID_VIEWNODE_UML_SIMPLE_STATE", true, 1);
   }
}
