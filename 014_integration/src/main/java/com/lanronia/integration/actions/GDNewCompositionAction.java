/*
 * Defines the composition association symbol action; the constructor resolves its tooltip and icon
 * path, passes true and 1, and getMode returns the composition mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewCompositionAction extends GDSymbolAbstractAction
{
  public GDNewCompositionAction()
  {
    super("New Composition Association", GDProSupport.getString("Action.NewComposition.Tooltip")
        , ImageFinder.getImagePath("Composition"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_AGGREGATION_CO_NN";
  }
}
