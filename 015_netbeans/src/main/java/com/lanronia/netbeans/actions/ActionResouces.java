package com.lanronia.netbeans.actions;

import org.openide.util.NbBundle;

/**
 * The actions' resource strings (menu names, accelerators) from this package's Bundle.
 */
public class ActionResouces
{
    public static String getString(String key)
    {
        return NbBundle.getMessage(ActionResouces.class, key);
    }
}
