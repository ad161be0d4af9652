/*
 * Defines the enumeration symbol action, whose getMode returns the enumeration mode string and
 * whose no-argument constructor looks up the tooltip and icon path first.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDEnumerationAction extends GDSymbolAbstractAction
{

  /**
   * Both constructors end here, so the last two superclass arguments are always true and 1.
   */
  public GDEnumerationAction(String displayName, String tooltip, String imagePath)
  {
    super(displayName, tooltip, imagePath, true, 1);
  }

  public GDEnumerationAction()
  {
    this("New Enumeration", GDProSupport.getString("Action.Enumeration.Tooltip"), ImageFinder.getImagePath("Enumeration"));
  }

  public String getMode()
  {
     return "ID_VIEWNODE_UML_ENUMERATION";
  }

}
