/*
 * Defines the actor symbol action: the tooltip is looked up through GDProSupport, the icon path
 * through ImageFinder, and getMode returns the actor mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewActorAction extends GDSymbolAbstractAction
{

  public GDNewActorAction()
  {
    super("Actor", GDProSupport.getString("Action.NewActor.Tooltip"), ImageFinder.getImagePath("actor"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_ACTOR";
  }
}
