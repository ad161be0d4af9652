/*
 * Specializes the class action through its three-argument constructor with its own label, tooltip
 * and icon, and overrides getMode to return the entity class mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewEntityClassAction extends GDNewClassAction
{
  public GDNewEntityClassAction()
  {
    super("Entity Class", GDProSupport.getString("Action.NewEntityClass.Tooltip"), ImageFinder.getImagePath("EntityClass"));
  }

  public String getMode()
  {
     return "ID_VIEWNODE_UML_CLASS_ENTITY";
  }
}
