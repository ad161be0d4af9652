/*
 * Hosts one results panel built from a ResultsManager through ResultsManagerControllerAccessor,
 * and starts out showing the panel of a dummy manager whose session is finished right away.
 * setResultsManager can be called from any thread: it runs the swap on the event dispatch thread,
 * finds the shared window through findInstance, replaces the panel and returns the new controller.
 * findInstance prefers the component registered in the window system under PREFERRED_ID and
 * otherwise falls back to the lazily created getDefault instance. Showing the window hides the
 * details group, and activating it moves focus into the current results panel.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.results.ResultsManagerController;
import com.sun.tools.analytics.ui.results.details.AnalyticsDetailsTopComponent;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class AnalyticsResultsTopComponent extends TopComponent {

    /**
     * Shared singleton, created lazily by getDefault or adopted by readProperties when none exists
     * yet.
     */
    private static AnalyticsResultsTopComponent instance;

    private static final String PREFERRED_ID = "AnalyticsResultsTopComponent";
    /**
     * Panel of the most recent controller, replaced on every swap; the constructor always sets it,
     * so componentActivated can focus it without a null check.
     */
    private JComponent resultsPanel;

    public AnalyticsResultsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(AnalyticsResultsTopComponent.class, "CTL_AnalyticsResultsTopComponent"));
        setToolTipText(NbBundle.getMessage(AnalyticsResultsTopComponent.class, "HINT_AnalyticsResultsTopComponent"));
        
        // display an empty panel in the results panel
        ResultsManager dummy = ResultsManagerControllerAccessor.createDummyManager();
        // The placeholder controller's session is finished immediately, because no analysis will
        // ever run against the dummy manager.
        ResultsManagerController dummyController = setNewResultsManager(dummy);
        dummyController.sessionFinished();
    }
    
    /**
     * Must run on the event dispatch thread. removeAll drops the previous panel before the new one
     * goes into CENTER, and revalidate plus repaint are needed because the component tree changed
     * after the last layout.
     */
    private ResultsManagerController setNewResultsManager(ResultsManager mgr) {
        ResultsManagerController controller = ResultsManagerControllerAccessor.getDefault().newResultsManagerController(mgr);
        resultsPanel = ResultsManagerControllerAccessor.getDefault().getComponent(controller);
        removeAll();
        add(resultsPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
        return controller;
    }
    
    public static ResultsManagerController setResultsManager(final ResultsManager mgr) {
        // Carries the controller out of the anonymous Runnable, which can only capture final
        // locals; invokeAndWait returns only after the worker has run, so the value is set by the
        // time it is read.
        final AtomicReference<ResultsManagerController> out = new AtomicReference<>(null);
        Runnable worker = new Runnable() {

            @Override
            public void run() {
                AnalyticsResultsTopComponent instance = AnalyticsResultsTopComponent.findInstance();
                ResultsManagerController controller = instance.setNewResultsManager(mgr);
                out.set(controller);
            }
        };
        // Runs inline on the event dispatch thread, because invokeAndWait throws an Error when it
        // is called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            worker.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(worker);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return out.get();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        setBackground(AnalyticsUIUtils.getDefaultBackground());
        setLayout(new BorderLayout());
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files
     * only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized AnalyticsResultsTopComponent getDefault() {
        // Created on first use; synchronized so that concurrent callers share one instance.
        if (instance == null) {
            instance = new AnalyticsResultsTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the AnalyticsResultsTopComponent instance. Never call {@link
     * #getDefault} directly!
     */
    public static synchronized AnalyticsResultsTopComponent findInstance() {
        // A missing component and a component of another type both fall back to getDefault after a
        // warning is logged.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AnalyticsResultsTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof AnalyticsResultsTopComponent) {
            return (AnalyticsResultsTopComponent) win;
        }
        Logger.getLogger(AnalyticsResultsTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected void componentShowing() {
        super.componentShowing();
        // Showing the results window always hides the details window group.
        AnalyticsDetailsTopComponent.setAnalyticsDetailsGroupVisibility(false);
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        resultsPanel.requestFocusInWindow();
    }

    @Override
    protected void componentHidden() {
        super.componentHidden();
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    Object readProperties(java.util.Properties p) {
        // Deserialization resolves to the shared instance: this object is adopted only when no
        // singleton exists yet, otherwise the existing one is updated and returned.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
