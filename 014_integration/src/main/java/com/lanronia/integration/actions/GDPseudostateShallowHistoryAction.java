/*
 * Shallow-history pseudostate drawing tool whose setup lies entirely in the arguments it passes to
 * BaseDrawingAction.
 */
package com.lanronia.integration.actions;

public class GDPseudostateShallowHistoryAction extends BaseDrawingAction
{
   public GDPseudostateShallowHistoryAction()
   {
      super("New PseudostateShallowHistory", "Action.PseudostateShallowHistory.ToolTip", "PseudostateShallowHistory", "ID_VIEWNODE_UML_PSEUDOSTATE_SHALLOWHISTORY", true, 1);
   }
}
