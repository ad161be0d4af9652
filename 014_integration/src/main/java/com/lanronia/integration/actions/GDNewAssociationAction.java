/*
 * Defines the association symbol action; the constructor resolves the tooltip and icon path and
 * passes true and 1, and getMode returns the association mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewAssociationAction extends GDSymbolAbstractAction
{
  public GDNewAssociationAction()
  {
    super("New Association", GDProSupport.getString("Action.NewAssociation.Tooltip"), ImageFinder.getImagePath("Association"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_ASSOCIATION_NN_NN";
  }

}
