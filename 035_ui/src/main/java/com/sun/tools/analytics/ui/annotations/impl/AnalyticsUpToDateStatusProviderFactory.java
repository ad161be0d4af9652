/*
 * Supplies the editor error stripe with the per-document status provider, reusing the one already
 * stored on the document or creating it on first request.
 */
package com.sun.tools.analytics.ui.annotations.impl;

import javax.swing.text.Document;

import org.netbeans.spi.editor.errorstripe.UpToDateStatusProviderFactory;

public class AnalyticsUpToDateStatusProviderFactory implements UpToDateStatusProviderFactory {

    @Override
    public AnalyticsUpToDateStatusProvider createUpToDateStatusProvider(Document document) {
        return AnalyticsUpToDateStatusProvider.get(document);
    }
}
