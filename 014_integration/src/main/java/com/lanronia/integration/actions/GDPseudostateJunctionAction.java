/*
 * Junction pseudostate drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateJunctionAction extends BaseDrawingAction
{
   public GDPseudostateJunctionAction()
   {
      super("New PseudostateJunction", "Action.PseudostateJunction.ToolTip", "PseudostateJunction", "ID_VIEWNODE_UML_PSEUDOSTATE_JUNCTION", true, 1);
   }
}
