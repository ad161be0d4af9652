/*
 * Join pseudostate drawing tool configured only through its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateJoinAction extends BaseDrawingAction
{
   public GDPseudostateJoinAction()
   {
      super("New PseudostateJoin", "Action.PseudostateJoin.ToolTip", "PseudostateJoin", "ID_VIEWNODE_UML_PSEUDOSTATE_JOIN", true, 1);
   }
}
