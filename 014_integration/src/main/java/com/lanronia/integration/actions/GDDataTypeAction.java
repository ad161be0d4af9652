/*
 * Defines the data type symbol action, whose getMode returns the data type mode string and whose
 * no-argument constructor resolves the tooltip and icon path before delegating.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDDataTypeAction extends GDSymbolAbstractAction
{

  /**
   * Both constructors end here, so the last two superclass arguments are always true and 1.
   */
  public GDDataTypeAction(String displayName, String tooltip, String imagePath)
  {
    super(displayName, tooltip, imagePath, true, 1);
  }

  public GDDataTypeAction()
  {
    this("New Data Type", GDProSupport.getString("Action.Datatype.Tooltip"), ImageFinder.getImagePath("Datatype"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_DATATYPE";
  }
}
