/*
 * Creates ATAction instances for one descriptor and exposes them as a list. It holds enabled and
 * activated flags and notifies ATActionListListener objects of action creation and disposal.
 */
package com.sun.tools.swdev.advtools.actions.api;

import java.util.List;

public interface ATActionProvider {
    public ATActionDescriptor getDescriptor();
    public ATAction createAction();
    public List getActions();
    
    public void enable(boolean enable);
    public void activate(boolean activate);
    public boolean isEnabled();
    public boolean isActivated();
    
    public void addActionListListener(ATActionListListener l);
    public void removeActionListListener(ATActionListListener l);
}
