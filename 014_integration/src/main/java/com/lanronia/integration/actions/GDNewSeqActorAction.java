/*
 * Actor drawing tool configured only through its BaseDrawingAction constructor arguments.
 */
package com.lanronia.integration.actions;

public class GDNewSeqActorAction extends BaseDrawingAction
{
   public GDNewSeqActorAction()
   {
      super("SeqActor", "Action.NewActor.Tooltip",
            "SeqActor", "ID_VIEWNODE_UML_ACTOR", true, 64);
   }
}
