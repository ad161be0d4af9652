package com.sun.tools.analytics.ui.results.details;

import com.sun.tools.analytics.model.results.ResultElement;

import java.awt.BorderLayout;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Window with the details of one issue or root cause, the one last shown. It and its group of
 * windows open when details are shown and close while the results window is shown.
 */
public final class AnalyticsDetailsTopComponent extends TopComponent {

    private static final String PREFERRED_ID = "AnalyticsDetailsTopComponent"; // NOI18N
    private static AnalyticsDetailsTopComponent instance;

    private OneElementDetailsPanel details;

    private AnalyticsDetailsTopComponent() {
        setLayout(new BorderLayout());
        setName(NbBundle.getMessage(AnalyticsDetailsTopComponent.class, "CTL_AnalyticsDetailsTopComponent")); // NOI18N
    }

    /** The details window, opened and made visible. */
    public static synchronized AnalyticsDetailsTopComponent getDetailsComponent() {
        AnalyticsDetailsTopComponent tc = findInstance();
        tc.open();
        tc.requestVisible();
        return tc;
    }

    private static synchronized AnalyticsDetailsTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win instanceof AnalyticsDetailsTopComponent) {
            return (AnalyticsDetailsTopComponent) win;
        }
        if (instance == null) {
            instance = new AnalyticsDetailsTopComponent();
        }
        return instance;
    }

    /** Opens the details windows, or closes them; closing drops nothing that is shown. */
    public static void setAnalyticsDetailsGroupVisibility(boolean visible) {
        AnalyticsDetailsTopComponent tc = findInstance();
        if (visible) {
            tc.open();
        } else {
            tc.close();
        }
    }

    /** Shows the element's details in place of the ones shown before. */
    public void showDetails(ResultElement element) {
        if (details != null) {
            details.close();
            remove(details);
        }
        details = new OneElementDetailsPanel(element);
        add(details, BorderLayout.CENTER);
        setDisplayName(details.getName());
        revalidate();
        repaint();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
