/*
 * Defines the navigable aggregation drawing action, using the class name itself as its label,
 * along with a tooltip key, image name and mode.
 */
package com.lanronia.integration.actions;

public class GDNavigableAggregationAction extends BaseDrawingAction
{

  public GDNavigableAggregationAction()
  {
    super("GDNavigableAggregationAction",
        "Action.NavigableAggregation.Tooltip",
        "NavigableAggregation",
        "ID_VIEWNODE_UML_AGGREGATION_AG_NA",
        true,
        1);
  }
}
