/*
 * Notified of status and experiment list changes. Callbacks pass the old value, and the action
 * holds the new one.
 */
package com.sun.tools.swdev.advtools.actions.api;

import java.util.EventListener;
import java.util.List;

public interface ATActionStatusListener extends EventListener {
    public void statusChanged(ATAction action, ATAction.Status oldStatus);
    public void experimentsListChanged( ATAction action, List oldList );
}
