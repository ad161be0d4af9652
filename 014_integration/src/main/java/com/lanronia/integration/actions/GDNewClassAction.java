/*
 * Defines the plain class symbol action and serves as the parent of the boundary, control and
 * entity class actions, which override getMode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewClassAction extends GDSymbolAbstractAction
{
  /**
   * Subclasses call this with their own label, tooltip and icon, so all of them share the true and
   * 1 arguments passed here.
   */
  public GDNewClassAction(String action, String tooltip, String iconPath)
  {
    super(action, tooltip, iconPath, true, 1);
  }

  public GDNewClassAction()
  {
    this("New Class", GDProSupport.getString("Action.NewClass.Tooltip"), ImageFinder.getImagePath("Class"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_CLASS";
  }

  public boolean isEnabled()
  {
    return super.isEnabled();
  }

}
