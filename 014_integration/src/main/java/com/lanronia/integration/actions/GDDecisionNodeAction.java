/*
 * Defines the DecisionNode drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDDecisionNodeAction extends BaseDrawingAction
{

  public GDDecisionNodeAction()
  {
    super("New DecisionNode",
        "Action.DecisionNode.ToolTip",
        "DecisionNode",
        "ID_VIEWNODE_UML_DECISIONNODE",
        true,
        1);
  }

}
