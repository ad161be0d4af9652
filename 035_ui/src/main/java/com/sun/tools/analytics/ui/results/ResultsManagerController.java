/*
 * Ties one ResultsManager to a results panel that is built on demand, and keeps that panel up to
 * date. A static block registers an accessor, so code in the view package creates controllers and
 * reaches their panel and manager through it rather than through the package-private members. The
 * constructor listens to two global lookup results. A change in the visited-status mode schedules
 * a refresh, and a change in the ResultsManager result closes editor windows. A refresh runs in
 * two phases on one task: the manager refresh off the event thread, then a repaint of the panel on
 * it, and only after getComponent has created the panel.
 */
package com.sun.tools.analytics.ui.results;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsVisitedStatusMode;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.oss.support.RunAnalyticsSessionUtility;
import com.sun.tools.analytics.ui.results.view.AnalyticsResultsPanel;
import com.sun.tools.analytics.ui.results.view.AnalyticsResultsTopComponent;
import com.sun.tools.analytics.ui.results.view.ResultsManagerControllerAccessor;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.text.CloneableEditor;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.RequestProcessor;
import org.openide.windows.TopComponent;

/**
 * Class responsible for managing UI for results.
 *
 */
public final class ResultsManagerController {
    static {
        // Runs once, when the class is initialized, giving the view package a route to the
        // package-private constructor, getComponent and getResultsManager.
        ResultsManagerControllerAccessor.setDefault(new ResultsManagerControllerAccessorImpl());
    }
    //main part of results view
    private AnalyticsResultsPanel comp = null;
    //results manager for which this instance works
    private final ResultsManager mgr;
    //task for refreshing results
    private final RequestProcessor.Task refreshTaks;
    /**
     * Kept in a field so that the listener can tell event sources apart by identity.
     */
    private final Lookup.Result<AnalyticsVisitedStatusMode> visitedMode;
    private final Lookup.Result<ResultsManager> resultMgrResult;
    private final LookupListener lookupL;

    ResultsManagerController(ResultsManager aMgr) {
        this.mgr = aMgr;
        visitedMode = AnalyticsContextManager.actionsGlobalContext().
                lookupResult(AnalyticsVisitedStatusMode.class);
        resultMgrResult = AnalyticsContextManager.actionsGlobalContext().
                lookupResult(ResultsManager.class);
        // With a single-thread processor, only one refresh runs at a time, and scheduling the task
        // again before it starts moves its start time instead of queuing a second run.
        refreshTaks = new RequestProcessor("Refresh Results", 1).create(new Runnable() { // NOI18N

            @Override
            public void run() {
                // The task first runs on the processor thread, where it refreshes the manager and
                // then reposts itself; on the event thread it takes this branch and only refreshes
                // the panel.
                if (SwingUtilities.isEventDispatchThread()) {
                    if (comp != null) {
                        SourceUtilities.getLogger().info("executing Results refresh in UI\n");
                        //triggering update of values
                        comp.refresh();
                    }
                } else {
                    SourceUtilities.getLogger().info("redirecting Results refresh in UI\n");
                    try {
                        mgr.refresh(true);
                        // invokeAndWait holds the processor thread until the panel refresh ends,
                        // so the next scheduled refresh cannot overlap the UI update.
                        SwingUtilities.invokeAndWait(this);
                    } catch (InterruptedException ex) {
                        // A failure here is only reported, and the panel is left as it was.
                        Exceptions.printStackTrace(ex);
                    } catch (InvocationTargetException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        });
        lookupL = new LookupListener() {

            @Override
            public void resultChanged(LookupEvent ev) {
                // A visited-mode change refreshes at once (delay 0), and only if the panel exists.
                if (ev.getSource() == visitedMode) {
                    if (comp != null) {
                        //we need to trigger update of displayed values
                        refreshTaks.schedule(0);
                    }
                } else if (ev.getSource() == resultMgrResult) {
                    // A change in the ResultsManager lookup result leads to all editor windows
                    // being closed.
                    cleanup();
                }
            }
        };
        visitedMode.addLookupListener(lookupL);
        resultMgrResult.addLookupListener(lookupL);
    }

    /**
     * Informs that the session owning the results manager
     * hosted by this controller was just finished.
     */
    public void sessionFinished() {
        if (comp != null) {
            comp.sessionFinished();
        }
    }

    /**
     * Closes every open CloneableEditor window, not only those showing this manager's results, and
     * does it on the event thread via invokeLater.
     */
    private void cleanup() {
        //post closing of editor windows.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Set<TopComponent> opened = TopComponent.getRegistry().getOpened();
                for (TopComponent topComponent : opened) {
                    if (topComponent instanceof CloneableEditor) {
                        topComponent.close();
                    }
                }
            }
        });
    }

    /**
     * Schedules a refresh of the displayed results in 500 ms,
     * if the results view was already created.
     */
    public void refresh() {
        SourceUtilities.getLogger().fine("post results refresh\n");
        // Before getComponent has built the panel, refresh requests are dropped; the 500 ms delay
        // folds a burst of calls into one run.
        if (comp != null) {
            refreshTaks.schedule(500);
        }
    }

    /**
     * Synchronized, so that concurrent first calls build only one panel.
     */
    synchronized JComponent getComponent() {
        if (comp == null) {
            comp = new AnalyticsResultsPanel(this);
        }
        return comp;
    }

    ResultsManager getResultsManager() {
        return mgr;
    }

    public void requestActive() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                final AnalyticsResultsTopComponent instance = AnalyticsResultsTopComponent.findInstance();
                instance.open();
                // Requesting visibility in a second invokeLater lets it run after the open call
                // has been handled.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        instance.requestVisible();
                    }
                });
            }
        });
    }

    public void showFixed() {
        RunAnalyticsSessionUtility.showFixed();
    }

    /**
     * The default view here is the latest results.
     */
    public void showDefault() {
        RunAnalyticsSessionUtility.showLatest();
    }

    public void showNew() {
        RunAnalyticsSessionUtility.showNew();

    }

    /**
     * Each method forwards straight to the controller, giving the view package access to
     * package-private members.
     */
    private static final class ResultsManagerControllerAccessorImpl extends ResultsManagerControllerAccessor {

        @Override
        public ResultsManagerController newResultsManagerController(ResultsManager mgr) {
            return new ResultsManagerController(mgr);
        }

        @Override
        public JComponent getComponent(ResultsManagerController controller) {
            return controller.getComponent();
        }

        @Override
        public ResultsManager getResultsManager(ResultsManagerController controller) {
            return controller.getResultsManager();
        }
    }
}
