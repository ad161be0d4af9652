/*
 * Logs the request, then tells the indicator held in RefreshIndicatorAction.ref to mark all issues
 * unreviewed; while no indicator is set, only the log entry is written.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

public final class MarkAllIssuesUnreviewedAction implements ActionListener {

    public MarkAllIssuesUnreviewedAction() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SourceFilesViewIndicator indicator = RefreshIndicatorAction.ref;
        SourceUtilities.getLogger().log(Level.INFO,
                "Mark All Issues Unreviewed for indicator {0}", indicator);//NOI18N
        if (indicator != null) {
            indicator.markAllUnreviewed();
        }        
    }
}
