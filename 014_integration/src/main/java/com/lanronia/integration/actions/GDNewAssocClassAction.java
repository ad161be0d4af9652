/*
 * Defines the association class link drawing action, whose image name ClassAssociation differs
 * from its mode's wording.
 */
package com.lanronia.integration.actions;

public class GDNewAssocClassAction extends BaseDrawingAction
{

  public GDNewAssocClassAction()
  {
    super("New Association Class Link",
        "Action.CreateAssociationClassLink.ToolTip",
        "ClassAssociation",
        "ID_VIEWNODE_UML_ASSOCIATIONCLASS",
        true,
        1);
  }

}
