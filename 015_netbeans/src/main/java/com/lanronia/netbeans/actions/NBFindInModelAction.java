package com.lanronia.netbeans.actions;

import com.lanronia.integration.dialogs.FindControllerDialog;
import com.lanronia.netbeans.DescribeModule;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Find in model (Ctrl+Shift+F in a diagram): hands the search to the integration's find dialog.
 */
public class NBFindInModelAction extends CallableSystemAction {
    public NBFindInModelAction() {
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.FindInModel.Title")); //NOT18N
    }

    public void performAction() {
        new FindControllerDialog().showFindDialog();
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public String getName() {
        return (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
