/*
 * Wraps an instance of the platform save action class recorded in the static stdSave field. That
 * instance is created by reflection in the constructor and receives perform, enablement, help and
 * name. setDefaultSaveAction must run before an instance is built. Otherwise, or if creating the
 * delegate fails, no delegate exists and performing the action only logs an error.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.Log;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Save action that stands in the IDE's menu and toolbar for the platform's save action and
 * delegates to it. DescribeModule records the platform action's class when it swaps the two.
 */
public class NBSaveAction extends CallableSystemAction
{
    /**
     * Shared by all instances. It is null until setDefaultSaveAction is called.
     */
    private static Class stdSave = null;

    private CallableSystemAction wrapped;

    public static void setDefaultSaveAction(Class std) {
        NBSaveAction.stdSave = std;
    }

    public static Class getDefaultSaveAction() {
        return NBSaveAction.stdSave;
    }

    public NBSaveAction()
    {
        if (NBSaveAction.stdSave != null)
        {
            try
            {
                // Needs an accessible no-argument constructor. On any failure wrapped stays null
                // and the description is not copied.
                wrapped = (CallableSystemAction)NBSaveAction.stdSave.newInstance();
            }
            catch (Exception e)
            {
                Log.stackTrace(e);
                return;
            }
            putValue(CallableSystemAction.SHORT_DESCRIPTION, wrapped.getValue(CallableSystemAction.SHORT_DESCRIPTION));
        }
    }

    public void performAction()
    {
        if (wrapped != null)
            wrapped.performAction();
        else
            Log.err("No wrapped action to delegate performAction()");
    }

    public boolean isEnabled()
    {
        // Without a delegate this falls back to the base class's enablement.
        return wrapped != null ? wrapped.isEnabled() : super.isEnabled();
    }

    public HelpCtx getHelpCtx() {
        return wrapped != null ? wrapped.getHelpCtx() : null;
    }

    public String getName() {
        return wrapped != null ? wrapped.getName() : (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
