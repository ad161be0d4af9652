/*
 * Defines the FlowFinalNode drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDFlowFinalNodeAction extends BaseDrawingAction
{

  public GDFlowFinalNodeAction()
  {
    super("New FlowFinalNode",
        "Action.FlowFinalNode.ToolTip",
        "FlowFinalNode",
        "ID_VIEWNODE_UML_FLOWFINALNODE",
        true,
        1);
  }

}
