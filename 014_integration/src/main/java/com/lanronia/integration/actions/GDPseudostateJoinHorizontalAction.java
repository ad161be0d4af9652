/*
 * Horizontal join pseudostate drawing tool whose setup lies entirely in the arguments it passes to
 * BaseDrawingAction.
 */
package com.lanronia.integration.actions;

public class GDPseudostateJoinHorizontalAction extends BaseDrawingAction
{
   public GDPseudostateJoinHorizontalAction()
   {
      super("New PseudostateJoinHorizontal", "Action.PseudostateJoinHorizontal.ToolTip", "PseudostateJoinHorizontal", "ID_VIEWNODE_UML_PSEUDOSTATE_JOIN_HORIZONTAL", true, 1);
   }
}
