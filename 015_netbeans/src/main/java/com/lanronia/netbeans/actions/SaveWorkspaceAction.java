/*
 * Saves the current workspace through GDProSupport. It is enabled only while connected and while a
 * current workspace exists and is dirty, and its display name then includes that workspace's name.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class SaveWorkspaceAction extends CallableSystemAction {
    public SaveWorkspaceAction() {
        super();

        putValue(CallableSystemAction.LONG_DESCRIPTION, DescribeModule.getString("Action.SaveWorkspace.Description")); //NOT18N
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.SaveWorkspace.Title.Default")); //NOT18N
        // The mnemonic is the first character of the hotkey string, so an empty string would throw
        // here.
        putValue (CallableSystemAction.MNEMONIC_KEY, new Integer (DescribeModule.getString ("Action.SaveWorkspace.Hotkey").charAt (0))); //NOT18N
    }

    public void performAction() {
        GDProSupport.getGDProSupport().saveCurrentWorkspace();
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    public boolean isEnabled() {
        // The null check comes before isDirty, so a missing workspace disables the action instead
        // of throwing. The result is also passed to setEnabled, so the stored state follows each
        // query.
        boolean en = ProjectController.isConnected() && GDProSupport.getCurrentWorkspace() != null && GDProSupport.getCurrentWorkspace().isDirty();
        setEnabled(en);
        return en;
    }

    public String getName() {
        String ret;
        if(isEnabled()) {
            IWorkspace wks = GDProSupport.getCurrentWorkspace();
            if(wks != null) {
                ret = DescribeModule.getString("Action.SaveWorkspace.Title.Named", new Object[] {wks.getName()});
                return ret;
            }
        }
        ret = getValue(CallableSystemAction.SHORT_DESCRIPTION).toString();
        return ret;
    }
}
