/*
 * Parameter-usage-node drawing tool defined entirely by the arguments passed to BaseDrawingAction.
 */
package com.lanronia.integration.actions;

public class GDParameterUsageNodeAction extends BaseDrawingAction
{
   public GDParameterUsageNodeAction()
   {
      super("New ParameterUsageNode", "Action.ParameterUsageNode.ToolTip", "ParameterUsageNode", "ID_VIEWNODE_UML_PARAMETERUSAGENODE", true, 1);
   }
}
