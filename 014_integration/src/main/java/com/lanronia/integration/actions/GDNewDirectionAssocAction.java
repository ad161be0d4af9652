/*
 * Defines the directed association symbol action, using the class name itself as its label,
 * passing true and 1, and returning the directed association mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewDirectionAssocAction extends GDSymbolAbstractAction
{
  public GDNewDirectionAssocAction()
  {
    super("GDNewDirectionAssocAction", GDProSupport.getString("Action.NewDirectionAssoc.Tooltip"), ImageFinder.getImagePath("DirectionAssoc"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_ASSOCIATION_NN_NA";
  }
}
