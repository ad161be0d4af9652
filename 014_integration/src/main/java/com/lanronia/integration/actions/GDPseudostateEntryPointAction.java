/*
 * Entry-point pseudostate drawing tool whose setup lies entirely in its BaseDrawingAction
 * arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateEntryPointAction extends BaseDrawingAction
{
   public GDPseudostateEntryPointAction()
   {
      super("New PseudostateEntryPoint", "Action.PseudostateEntryPoint.ToolTip", "PseudostateEntryPoint", "ID_VIEWNODE_UML_PSEUDOSTATE_ENTRYPOINT", true, 1);
   }
}
