/*
 * Specializes the class action through its three-argument constructor with its own label, tooltip
 * and icon, and overrides getMode to return the boundary class mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewBoundryClassAction extends GDNewClassAction
{
  public GDNewBoundryClassAction()
  {
    super("Boundary Class", GDProSupport.getString("Action.NewBoundaryClass.Tooltip"), ImageFinder.getImagePath("BoundryClass"));
  }

  public String getMode()
  {
     return "ID_VIEWNODE_UML_CLASS_BOUNDARY";
  }
}
