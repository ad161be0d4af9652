/*
 * Template-class drawing tool whose setup lies entirely in its BaseDrawingAction arguments.
 */
package com.lanronia.integration.actions;

public class GDTemplateClassAction extends BaseDrawingAction
{
   public GDTemplateClassAction()
   {
      super("New TemplateClass", "Action.TemplateClass.ToolTip", "TemplateClass", "ID_VIEWNODE_UML_TEMPLATECLASS", true, 1);
   }
}
