/*
 * Defines the dependency symbol action; the constructor resolves its tooltip and icon path and
 * passes true and 1, and getMode returns the dependency mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewDependencyAction extends GDSymbolAbstractAction
{

  public GDNewDependencyAction()
  {
    super("New Dependency", GDProSupport.getString("Action.NewDependency.Tooltip"), ImageFinder.getImagePath("Dependency"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_DEPENDENCY";
  }
}
