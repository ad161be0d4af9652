/*
 * Menu action that switches the stored connect-to-engine setting off. Its localized title, read
 * from the module bundle in the constructor, serves as both tooltip and action name.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.options.DescribeSettings;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Disconnects the IDE from the modeling engine.
 */
public class GlobalDisconnectAction extends CallableSystemAction {
    public GlobalDisconnectAction() {
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.Disconnect.Title")); //NOT18N
    }

    public void performAction() {
        DescribeSettings.getDefault().setConnectToDescribe(false);
    }

    public HelpCtx getHelpCtx() {
        // No help context is offered for this action.
        return null;
    }

    public String getName() {
        // Returns the title stored in the constructor, so the menu label and the tooltip always
        // match.
        return (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
