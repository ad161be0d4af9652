package com.lanronia.netbeans.actions;

import com.lanronia.netbeans.DescribeModule;

import org.openide.util.actions.CallableSystemAction;

/**
 * Replace in model (Ctrl+Shift+E in a diagram). The engine's replace dialog is not here, so it
 * opens the same find dialog as NBFindInModelAction.
 */
public class NBReplaceInModelAction extends NBFindInModelAction {
    public NBReplaceInModelAction() {
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.ReplaceInModel.Title")); //NOT18N
    }
}
