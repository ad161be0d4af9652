/*
 * Defines the generalization symbol action with the image name GeneraLink; the constructor passes
 * true and 1, and getMode returns the generalization mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewGeneralizationAction extends GDSymbolAbstractAction
{
  public GDNewGeneralizationAction()
  {
    super("New Generalization", GDProSupport.getString("Action.NewGeneralization.Tooltip"), ImageFinder.getImagePath("GeneraLink"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_GENERALIZATION";
  }
}
