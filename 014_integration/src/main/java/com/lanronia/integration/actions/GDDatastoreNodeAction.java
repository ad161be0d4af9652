/*
 * Defines the DatastoreNode drawing action by passing BaseDrawingAction a label, tooltip key,
 * image name and mode.
 */
package com.lanronia.integration.actions;

public class GDDatastoreNodeAction extends BaseDrawingAction
{

  public GDDatastoreNodeAction()
  {
    super("New DatastoreNode",
        "Action.DatastoreNode.ToolTip",
        "DatastoreNode",
        "ID_VIEWNODE_UML_DATASTORENODE",
        true,
        1);
  }

}
