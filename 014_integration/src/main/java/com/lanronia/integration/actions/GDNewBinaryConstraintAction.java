/*
 * Defines the binary constraint symbol action; unlike most symbol actions here, it uses the
 * three-argument superclass constructor, and getMode returns the binary association mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewBinaryConstraintAction extends GDSymbolAbstractAction
{

  public GDNewBinaryConstraintAction()
  {
    super("New Binary Constraint", GDProSupport.getString("Action.NewBinaryConstraint.Tooltip"), ImageFinder.getImagePath("BinaryConstraint"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_BINARYASSOCIATION";
  }
}
