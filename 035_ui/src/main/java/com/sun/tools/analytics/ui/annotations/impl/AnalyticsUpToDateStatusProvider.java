package com.sun.tools.analytics.ui.annotations.impl;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.logging.Level;

import javax.swing.text.Document;

import org.netbeans.spi.editor.errorstripe.UpToDateStatus;
import org.netbeans.spi.editor.errorstripe.UpToDateStatusProvider;

/**
 * A status provider which helps us report when we're in the middle of processing
 * a file or batch of files.
 */
public class AnalyticsUpToDateStatusProvider extends UpToDateStatusProvider {

    private UpToDateStatus current = UpToDateStatus.UP_TO_DATE_OK;

    @Override
    public UpToDateStatus getUpToDate() {
        SourceUtilities.getLogger().log(Level.INFO, "getUpToDate -> {0}\n", current);
        return current;
    }

    public synchronized void setUpToDate(UpToDateStatus status) {
        SourceUtilities.getLogger().log(Level.INFO, "setUpToDate: {0} -> {1}\n", new Object[]{current, status});
        // Listeners are notified only on a real change, and after the field is updated, with the
        // previous status passed as the old value.
        if (current != status) {
            UpToDateStatus old = current;
            current = status;
            firePropertyChange("upToDate", old, status);
        }
    }

    public boolean isValid() {
        return true;
    }

    private static final boolean TRACE = true;

    /**
     * One provider per document, cached as a document property keyed by this class, so every
     * caller for the same document shares its status. Synchronized so concurrent first calls
     * create only one. A null document yields null.
     */
    public static synchronized AnalyticsUpToDateStatusProvider get(Document doc) {
        SourceUtilities.getLogger().log(Level.INFO, "get AnalyticsUpToDateStatusProvider for {0}\n", doc);
        if (doc == null) {
            return null;
        }
        AnalyticsUpToDateStatusProvider result = (AnalyticsUpToDateStatusProvider) doc.getProperty(AnalyticsUpToDateStatusProvider.class);
        if (result == null) {
            SourceUtilities.getLogger().log(Level.INFO, "create new AnalyticsUpToDateStatusProvider for {0} \n ", doc);
            doc.putProperty(AnalyticsUpToDateStatusProvider.class, result = new AnalyticsUpToDateStatusProvider());
        } else {
            SourceUtilities.getLogger().log(Level.INFO, "existing AnalyticsUpToDateStatusProvider for {0} \n", doc);
        }
        return result;
    }
}
