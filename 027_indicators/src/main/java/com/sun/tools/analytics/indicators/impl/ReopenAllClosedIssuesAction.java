/*
 * Logs the request, then tells the indicator held in RefreshIndicatorAction.ref to reopen all
 * hidden issues; while no indicator is set, only the log entry is written.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

public final class ReopenAllClosedIssuesAction implements ActionListener {

    public ReopenAllClosedIssuesAction() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SourceFilesViewIndicator indicator = RefreshIndicatorAction.ref;
        SourceUtilities.getLogger().log(Level.INFO,
                "Reopen all closed issues for indicator {0}", indicator);//NOI18N
        if (indicator != null) {
            indicator.reopenAllHidden();
        }
    }
}
