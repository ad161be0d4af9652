/*
 * Defines the interface symbol action labelled Interface Class; the constructor passes true and 1,
 * and getMode returns the interface mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewInterfaceAction extends GDSymbolAbstractAction
{
  public GDNewInterfaceAction()
  {
    super("Interface Class", GDProSupport.getString("Action.NewInterface.Tooltip"), ImageFinder.getImagePath("Interface"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_INTERFACE";
  }
}
