/*
 * Layout action passing its name, tooltip key, image name and 7 to BaseLayoutAction.
 */
package com.lanronia.integration.actions;

public class GlobalLayoutAction extends BaseLayoutAction
{
   public GlobalLayoutAction()
   {
      super("GlobalLayout", "Action.GlobalLayout.Tooltip", "GlobalLayout", 7);
   }
}
