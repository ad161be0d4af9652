package com.lanronia.netbeans.actions;

import java.util.ArrayList;

/**
 * An ordered group of toolbar actions. An entry is an Action, a Component, or a nested
 * ActionGroup, which NbToolbar lays out in a toolbar of its own.
 */
public class ActionGroup
{
    private ArrayList actions = new ArrayList();

    public void add(Object action)
    {
        actions.add(action);
    }

    public Object[] getActions()
    {
        return actions.toArray();
    }
}
