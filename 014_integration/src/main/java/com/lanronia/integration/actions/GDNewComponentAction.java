/*
 * Defines the component symbol action, built with the three-argument superclass constructor, with
 * getMode returning the component mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewComponentAction extends GDSymbolAbstractAction
{

  public GDNewComponentAction()
  {
    super("New Component", GDProSupport.getString("Action.NewComponent.Tooltip"), ImageFinder.getImagePath("Component"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_COMPONENT";
  }
}
