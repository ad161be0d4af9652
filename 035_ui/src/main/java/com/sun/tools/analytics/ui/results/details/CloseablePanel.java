package com.sun.tools.analytics.ui.results.details;

/**
 * Any component which wants to be notified when closed can implement
 * this interface.
 *
 */
public interface CloseablePanel {
    /**
     * Called when the hosting container closes this panel. Implementations release resources here.
     */
    void close();
}
