/*
 * Specializes the class action through its three-argument constructor with its own label, tooltip
 * and icon, and overrides getMode to return the control class mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewControlClassAction extends GDNewClassAction
{
  public GDNewControlClassAction()
  {
    super("Control Class", GDProSupport.getString("Action.NewControlClass.Tooltip"), ImageFinder.getImagePath("ControlClass"));
  }

  public String getMode()
  {
     return "ID_VIEWNODE_UML_CLASS_CONTROL";
  }
}
