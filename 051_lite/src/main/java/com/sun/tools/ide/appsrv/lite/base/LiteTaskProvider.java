/*
 * Exposes a RequestProcessor task and whether it ended successfully.
 */
package com.sun.tools.ide.appsrv.lite.base;

import org.openide.util.RequestProcessor;

public interface LiteTaskProvider {

    public RequestProcessor.Task getTask();
    public boolean isSuccess();
}
