/*
 * A menu action that opens the IDE's shared options dialog. Its name comes from the module's
 * resource strings.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.netbeans.DescribeModule;

import org.netbeans.core.actions.OptionsAction;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/**
 * Modeling preferences: opens the IDE's options, where the module's settings are.
 */
public class DescribePreferencesAction extends CallableSystemAction {
    public DescribePreferencesAction() {
        // The title is stored as the short description, and getName reads it back from there.
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.Preferences.Title")); //NOT18N
    }

    public void performAction() {
        // Delegates to the single shared OptionsAction instance.
        SystemAction.get(OptionsAction.class).performAction();
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public String getName() {
        return (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
