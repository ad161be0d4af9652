/*
 * Deep-history pseudostate drawing tool whose setup lies entirely in its BaseDrawingAction
 * arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateDeepHistoryAction extends BaseDrawingAction
{
   public GDPseudostateDeepHistoryAction()
   {
      super("New PseudostateDeepHistory", "Action.PseudostateDeepHistory.ToolTip", "PseudostateDeepHistory", "ID_VIEWNODE_UML_PSEUDOSTATE_DEEPHISTORY", true, 1);
   }
}
