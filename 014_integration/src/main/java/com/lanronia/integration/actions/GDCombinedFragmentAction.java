/*
 * Drawing action for draw mode ID_VIEWNODE_UML_COMBINED_FRAGMENT with target kind 64, the kind the
 * layout, spacing and routing actions disable themselves for.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDCombinedFragmentAction extends BaseDrawingAction
{
    public GDCombinedFragmentAction()
    {
        super("Combined Fragment", "Action.CombinedFragment.Tooltip", "CombinedFragment",
                "ID_VIEWNODE_UML_COMBINED_FRAGMENT", true, 64);
    }

}
