/*
 * Permission drawing tool configured solely by its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDPermissionAction extends BaseDrawingAction
{
   public GDPermissionAction()
   {
      super("New Permission", "Action.Permission.ToolTip", "Permission", "ID_VIEWNODE_UML_PERMISSION", true, 1);
   }
}
