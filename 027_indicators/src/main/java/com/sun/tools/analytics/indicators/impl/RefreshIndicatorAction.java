/*
 * Holds, in a static field, the shared indicator that this action and the other issue actions
 * read. When fired, it logs and asks that indicator to refresh all, and does nothing more while no
 * indicator is set.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

public final class RefreshIndicatorAction implements ActionListener {

    /**
     * Package-private and written through set; null until set is called.
     */
    static SourceFilesViewIndicator ref;

    static void set(SourceFilesViewIndicator ref) {
        RefreshIndicatorAction.ref = ref;
    }

    public RefreshIndicatorAction() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SourceFilesViewIndicator indicator = ref;
        SourceUtilities.getLogger().log(Level.INFO, 
                "Refresh All for indicator {0}", indicator);//NOI18N
        if (indicator != null) {
            indicator.refreshAll();
        }
    }
}
