/*
 * Hosts a single discover result view inside a NetBeans window and swaps it as visualizers are
 * added or removed. The window is a singleton: findInstance looks it up in the window system by
 * PREFERRED_ID and falls back to the lazily created getDefault instance, and serialization is
 * routed through ResolvableHelper to that same instance. addVisualizer installs a view's component
 * and refreshes it; removeVisualizer clears it on the Swing event thread. viewComponent and
 * currentToolName describe what is shown and gate both replacement and focus handling.
 */
package com.sun.tools.ide.analysis.discover.details;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.management.api.DLightSessionListener;
import org.netbeans.modules.dlight.spi.visualizer.Visualizer;
import org.netbeans.modules.dlight.spi.visualizer.VisualizerContainer;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays IDE Discover results.
 */
public final class DiscoverVisualizerTopComponent extends TopComponent implements VisualizerContainer, DLightSessionListener {

    /**
     * Shared singleton, created by getDefault or claimed by readProperties; access through
     * getDefault and findInstance is synchronized.
     */
    private static DiscoverVisualizerTopComponent instance;
    private static final String PREFERRED_ID = "DiscoverVisualizerTopComponent";
    private final JPanel performanceMonitorViewsArea = new JPanel();
    private JComponent viewComponent;
    private String currentToolName;
    private DLightSession session;
    public DiscoverVisualizerTopComponent() {
        initComponents();
        // Runs after initComponents so its BorderLayout replaces the placeholder GroupLayout and
        // the views panel fills the center.
        initPerformanceMonitorViewComponents();
        setName(NbBundle.getMessage(DiscoverVisualizerTopComponent.class, "CTL_DiscoverVisualizerTopComponent"));
        setToolTipText(NbBundle.getMessage(DiscoverVisualizerTopComponent.class, "HINT_DiscoverVisualizerTopComponent"));
        // Asks the NetBeans window system to keep this non-persistent window in its model after it
        // is closed, so reopening finds it in place.
        putClientProperty("KeepNonPersistentTCInModelWhenClosed", true);


    }

    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only,
     * i.e. deserialization routines; otherwise you could get a non-deserialized instance.
     * To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized DiscoverVisualizerTopComponent getDefault() {
        if (instance == null) {
            instance = new DiscoverVisualizerTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the TopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized DiscoverVisualizerTopComponent findInstance() {
        // A missing or differently typed component under this ID is logged and answered with the
        // getDefault singleton, so callers always get an instance.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(DiscoverVisualizerTopComponent.class.getName()).
                    warning("Cannot find DiscoverVisualizerTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof DiscoverVisualizerTopComponent) {
            return (DiscoverVisualizerTopComponent) win;
        }
        Logger.getLogger(DiscoverVisualizerTopComponent.class.getName()).
                warning("There seem to be multiple components with the '" + PREFERRED_ID +
                "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system does not save this window's state between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {

    }

    @Override
    public void componentClosed() {
        // Stops receiving session events once the window closes.
        DLightManager.getDefault().removeDLightSessionListener(this);
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Adopts this object as the singleton if none exists yet and returns the singleton, which may
     * be a different instance.
     */
    Object readProperties(Properties p) {
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(Properties p) {
        p.getProperty("version");
    }

    /** replaces this in object stream */
    @Override
    public Object writeReplace() {
        // Writes a placeholder into the stream whose readResolve hands back the singleton, so
        // deserializing never creates a second window.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // Focus goes first to the window and then on to the shown view; with nothing shown, only
        // the default activation happens.
        if (viewComponent != null) {
            super.requestFocusInWindow(false);
            viewComponent.requestFocus();
        }
    }

    private static final class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            return getDefault();
        }
    }

    public void setContent(String toolName, JComponent viewComponent) {
        // Same tool name and same component object means the view is already shown, so nothing is
        // rebuilt.
        if (currentToolName != null && currentToolName.equals(toolName) && this.viewComponent == viewComponent) {
            return;
        }
        currentToolName = toolName;
        performanceMonitorViewsArea.removeAll();
        // Replaces the window's layout with a vertical box each time content changes.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.viewComponent = viewComponent;
        performanceMonitorViewsArea.add(viewComponent);
        setName(toolName);
        setToolTipText(toolName);
        validate();
        repaint();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx("UsingtheMemoryAnalysisTool");
    }

    public void addVisualizer(String toolID, String toolName, Visualizer<?> view) {
        setContent(toolName, view.getComponent());
        view.refresh();
    }

    public void showup() {
        open();
        requestVisible();
    }

    @Override
    public void removeVisualizer(final Visualizer<?> v) {
        // Swing components must be changed on the event thread, so calls from other threads are
        // queued there.
        if (EventQueue.isDispatchThread()) {
            closePerformanceMonitor(v);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    closePerformanceMonitor(v);
                }
            });
        }
    }

    @Deprecated
    @Override
    public void requestFocus() {
        // called when super.requestFocusInWindow(false) is invoked from the TopComponent;
        // pass the focus on to the view component
        if (viewComponent != null) {
            viewComponent.requestFocus();
        } else {
            super.requestFocus(true);
        }
    }

    public void addContent(String toolName, JComponent viewComponent) {
        // Unlike setContent, an unchanged tool and component do not return early: the panel is
        // cleared only on a change, but the component is added and the window refreshed every
        // time.
        if (currentToolName == null || !currentToolName.equals(toolName) || this.viewComponent != viewComponent) {
            currentToolName = toolName;
            performanceMonitorViewsArea.removeAll();
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        }
        this.viewComponent = viewComponent;

        performanceMonitorViewsArea.add(viewComponent);
        setName(toolName);
        setToolTipText(toolName);
        validate();
        repaint();
    }

    private void initPerformanceMonitorViewComponents() {
        setLayout(new BorderLayout());
        performanceMonitorViewsArea.setLayout(new BorderLayout());
        add(performanceMonitorViewsArea, BorderLayout.CENTER);
    }

    public void closePerformanceMonitor(Visualizer<?> view){
        // Only the currently shown view is removed; requests for any other visualizer are ignored.
        if (viewComponent != view.getComponent()){
            return;
        }
        performanceMonitorViewsArea.remove(view.getComponent());
        viewComponent = null;
        currentToolName = null;
        // Resets the title to the localized default text once the window is empty.
        setName(NbBundle.getMessage(DiscoverVisualizerTopComponent.class, "RunMonitorDetailes"));
        repaint();
    }

    public void activeSessionChanged(DLightSession oldSession, DLightSession newSession) {
        // Remembers the newly active session; adding and removing sessions need no action here.
        session = newSession;
    }

    public void sessionAdded(DLightSession newSession) {
    }

    public void sessionRemoved(DLightSession removedSession) {
    }
}
