/*
 * Defines the Connector drawing action by passing BaseDrawingAction a label, tooltip key, image
 * name and mode.
 */
package com.lanronia.integration.actions;

public class GDConnectorAction extends BaseDrawingAction
{

  public GDConnectorAction()
  {
    super("New Connector",
        "Action.Connector.ToolTip",
        "Connector",
        "ID_VIEWNODE_UML_CONNECTOR",
        true,
        1);
  }

}
