/*
 * Defines the node symbol action, built with the three-argument superclass constructor, with
 * getMode returning the node mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewNodeAction extends GDSymbolAbstractAction
{
  public GDNewNodeAction()
  {
    super("New Node", GDProSupport.getString("Action.NewNode.Tooltip"), ImageFinder.getImagePath("Node"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_NODE";
  }
}
