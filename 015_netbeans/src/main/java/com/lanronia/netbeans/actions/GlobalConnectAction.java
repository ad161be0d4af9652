/*
 * A menu action that only switches the global connect setting on. It performs no login itself.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.options.DescribeSettings;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Connects the IDE to the modeling engine; the engine's login checks the licence.
 */
public class GlobalConnectAction extends CallableSystemAction {
    public GlobalConnectAction() {
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.Connect.Title")); //NOT18N
    }

    public void performAction() {
        // Setting the flag is the whole action; whether a connection follows depends on code
        // reacting to the setting.
        DescribeSettings.getDefault().setConnectToDescribe(true);
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public String getName() {
        // Returns the title stored by the constructor.
        return (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
