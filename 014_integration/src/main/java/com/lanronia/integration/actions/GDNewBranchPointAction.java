/*
 * Defines the branch point symbol action, which returns the same mode string as
 * GDDecisionNodeAction and uses the three-argument superclass constructor without true and 1.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewBranchPointAction extends GDSymbolAbstractAction
{
  public GDNewBranchPointAction()
  {
    super("New Branch Point", GDProSupport.getString("Action.CreateBranchPoint.ToolTip"), ImageFinder.getImagePath("BranchPoint"));
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_DECISIONNODE";
  }
}
