/*
 * Defines the implementation drawing action; the kind-taking constructor reuses the default setup
 * and may then replace its tooltip.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDImplementationAction extends BaseDrawingAction
{

  public GDImplementationAction()
  {
    super("GDImplementationAction",
        "Action.Implementation.Tooltip",
        "Implementation",
        "ID_VIEWNODE_UML_IMPLEMENTATION",
        true,
        1);
  }
 
  public GDImplementationAction(int kind)
  {
  	// This must run first so the value put below replaces what the default setup stored; for
  	// example, kind 2 ends with Tooltip1 and kind 4 keeps the default.
  	this();
  	// every diagram kind other than 4 gets the alternate tooltip
  	if (kind!=4)
  	{
  		this.putValue(SHORT_DESCRIPTION, GDProSupport.getString("Action.Implementation.Tooltip1"));
  	}
  }

}
