/*
 * Defines the navigable composition drawing action, using the class name itself as its label,
 * along with a tooltip key, image name and mode.
 */
package com.lanronia.integration.actions;

public class GDNavigableCompositionAction extends BaseDrawingAction
{

  public GDNavigableCompositionAction()
  {
    super("GDNavigableCompositionAction",
        "Action.NavigableComposition.Tooltip",
        "NavigableComposition",
        "ID_VIEWNODE_UML_AGGREGATION_CO_NA",
        true,
        1);
  }
}
