package com.lanronia.netbeans.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/**
 * Hands out the one shared instance of a module action class.
 */
public class ActionManager
{
    public static CallableSystemAction getAction(Class actionClass)
    {
        return (CallableSystemAction) SystemAction.get(actionClass);
    }
}
