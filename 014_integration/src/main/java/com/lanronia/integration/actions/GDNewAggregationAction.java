/*
 * Defines the aggregation association symbol action; the constructor resolves its tooltip and icon
 * path, passes true and 1, and getMode returns the aggregation mode string.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewAggregationAction extends GDSymbolAbstractAction
{
  public GDNewAggregationAction()
  {
    super("New Aggregation Association", GDProSupport.getString("Action.NewAggregation.Tooltip")
        , ImageFinder.getImagePath("Aggregation"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_AGGREGATION_AG_NN";
  }
}
