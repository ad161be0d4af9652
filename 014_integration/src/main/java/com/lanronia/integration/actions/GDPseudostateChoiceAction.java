/*
 * Choice pseudostate drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPseudostateChoiceAction extends BaseDrawingAction
{
   public GDPseudostateChoiceAction()
   {
      super("New PseudostateChoice", "Action.PseudostateChoice.ToolTip", "PseudostateChoice", "ID_VIEWNODE_UML_PSEUDOSTATE_CHOICE", true, 1);
   }
}
