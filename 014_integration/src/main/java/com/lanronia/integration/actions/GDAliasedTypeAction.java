/*
 * Drawing action named AliasedType, draw mode ID_VIEWNODE_UML_ALIASEDTYPE, canLock true, target
 * kind 1.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDAliasedTypeAction extends BaseDrawingAction
{
    public GDAliasedTypeAction()
    {
        super("AliasedType", "Action.AliasedType.ToolTip", "AliasedType",
                "ID_VIEWNODE_UML_ALIASEDTYPE", true, 1);
    }

}
