/*
 * Drawing action with the ClassEntity icon, draw mode ID_VIEWNODE_UML_CLASS_ENTITYEND, canLock
 * true and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDClassEntityAction extends BaseDrawingAction
{
    public GDClassEntityAction()
    {
        super("New ClassEntity", "Action.ClassEntity.ToolTip", "ClassEntity",
                "ID_VIEWNODE_UML_CLASS_ENTITYEND", true, 1);
    }

}
