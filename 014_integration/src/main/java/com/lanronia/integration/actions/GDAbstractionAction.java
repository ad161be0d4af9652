/*
 * Drawing action with the Abstraction icon, draw mode ID_VIEWNODE_UML_ABSTRACTION, canLock true
 * and target kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDAbstractionAction extends BaseDrawingAction
{
    public GDAbstractionAction()
    {
        super("New Abstraction", "Action.Abstraction.ToolTip", "Abstraction",
                "ID_VIEWNODE_UML_ABSTRACTION", true, 1);
    }

}
