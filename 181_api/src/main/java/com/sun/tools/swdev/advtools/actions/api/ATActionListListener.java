/*
 * Callback told when an ATAction is created or disposed.
 */
package com.sun.tools.swdev.advtools.actions.api;

import java.util.EventListener;

public interface ATActionListListener extends EventListener {
    public void actionCreated( ATAction action );
    public void actionDisposed( ATAction action );
}
