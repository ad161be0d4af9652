/*
 * Initial pseudostate drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateInitialAction extends BaseDrawingAction
{
   public GDPseudostateInitialAction()
   {
      super("New PseudostateInitial", "Action.PseudostateInitial.ToolTip", "PseudostateInitial", "ID_VIEWNODE_UML_PSEUDOSTATE_INITIAL", true, 1);
   }
}
