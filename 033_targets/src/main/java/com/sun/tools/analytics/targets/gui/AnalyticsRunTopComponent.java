/*
 * Hosts an AnalyticsRunPanel as a NetBeans window and shares one AnalyticsRun model with it. The
 * panel sits in a scroll pane that only scrolls vertically. While the window is active, a listener
 * on the keyboard focus manager scrolls any component inside the panel that gains permanent focus
 * into view. componentActivated adds that listener and componentDeactivated removes it, so the two
 * must stay paired. The static getDefault and findInstance hand out one instance, preferring the
 * one the window system has registered under PREFERRED_ID.
 */
package com.sun.tools.analytics.targets.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;

public final class AnalyticsRunTopComponent extends TopComponent {

    /**
     * A field initializer runs before the constructor body, so the model already exists when the
     * panel is built from it.
     */
    private final AnalyticsRun analyticsRun = new AnalyticsRun();
    /**
     * Shared instance, set lazily by getDefault or adopted by readProperties.
     */
    private static AnalyticsRunTopComponent instance;
    /**
     * preferredID returns this key and findInstance searches for it, so the two stay in step.
     */
    private static final String PREFERRED_ID = "AnalyticsRunTopComponent";
    private final AnalyticsRunPanel panel;

    public AnalyticsRunTopComponent() {
        getInsets().set(0, 0, 0, 0);
        setLayout(new BorderLayout());
        panel = new AnalyticsRunPanel(analyticsRun);
        final JScrollPane scrollPane = new JScrollPane(panel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getInsets().set(0, 0, 0, 0);
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        add(scrollPane, BorderLayout.CENTER);
        setName(NbBundle.getMessage(AnalyticsRunTopComponent.class, "CTL_AnalyticsRunTopComponent"));
        setToolTipText(NbBundle.getMessage(AnalyticsRunTopComponent.class, "HINT_AnalyticsRunTopComponent"));
        // keeps the newly focused component of the panel scrolled into view
        pcl = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getSource() instanceof KeyboardFocusManager) {
                    KeyboardFocusManager mgr = (KeyboardFocusManager) evt.getSource();
                    Component focusedComponent = mgr.getFocusOwner();
                    // The focus owner is null when focus leaves the application's windows. The
                    // parent is the source coordinate space below, so a component without a parent
                    // is skipped.
                    if (focusedComponent == null || focusedComponent.getParent() == null) {
                        return;
                    }
                    // Focus that moves to components outside this panel must not scroll it.
                    if (SwingUtilities.isDescendingFrom(focusedComponent, panel)) {
                        // getBounds is relative to the parent, so it is converted into viewport
                        // coordinates. Example: a field at y=40 in a sub-panel placed at y=500,
                        // with the view scrolled down 300, maps to y=240. The viewport then
                        // scrolls only if that rectangle lies outside its visible extent.
                        Rectangle rectInPanel = SwingUtilities.convertRectangle(focusedComponent.getParent(), focusedComponent.getBounds(), scrollPane.getViewport());
                        scrollPane.getViewport().scrollRectToVisible(rectInPanel);
                    }
                }
            }
        };
    }

    /**
     * The constructor assigns this. The same instance must be passed to add and to remove, or the
     * old listener stays attached.
     */
    private final PropertyChangeListener pcl;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Gets default instance. To obtain the singleton instance, use {@link
     * #findInstance}.
     */
    public static synchronized AnalyticsRunTopComponent getDefault() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new AnalyticsRunTopComponent();
        }
        return instance;
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        panel.requestFocusInWindow();
        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Listening to permanentFocusOwner rather than focusOwner means temporary focus shifts,
        // such as an open popup menu, do not scroll the view.
        mgr.addPropertyChangeListener("permanentFocusOwner", pcl);
    }

    @Override
    protected void componentDeactivated() {
        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Detaching here limits the auto-scroll to the time the window is active. It also keeps
        // the global focus manager from holding this window's listener.
        mgr.removePropertyChangeListener("permanentFocusOwner", pcl);
        super.componentDeactivated();
    }

    /**
     * Obtain the AnalyticsRunTopComponent instance from the window system,
     * falling back to {@link #getDefault}.
     */
    public static synchronized AnalyticsRunTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AnalyticsRunTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        // A component of a different type under the same ID is not used, and the method falls back
        // to the singleton.
        if (win instanceof AnalyticsRunTopComponent) {
            return (AnalyticsRunTopComponent) win;
        }
        Logger.getLogger(AnalyticsRunTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system does not store this window's state between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    @Override
    protected void componentShowing() {
        super.componentShowing();
        // Each time this window is shown, the details window group is closed.
        setAnalyticsDetailsGroupVisibility(false);
    }

    @Override
    protected void componentHidden() {
        super.componentHidden();
    }

    public static void setAnalyticsDetailsGroupVisibility(boolean show) {
        // This must run on the event dispatch thread, but the check only happens when assertions
        // are enabled.
        assert SwingUtilities.isEventDispatchThread();

        WindowManager wm = WindowManager.getDefault();
        TopComponentGroup group = wm.findTopComponentGroup("AnalyticsDetailsGroup");
        // When no group with that name is defined, the call does nothing.
        if (group == null) {
            return;
        }

        if (show) {
            group.open();
        } else {
            group.close();
        }
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    void writeProperties(java.util.Properties properties) {
        properties.setProperty("version", "1.0");
    }

    Object readProperties(java.util.Properties properties) {
        // Adopts this object as the singleton when none exists. Otherwise it delegates to the
        // existing one and returns it, so reading properties always yields the shared instance.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(properties);
        return instance;
    }

    private void readPropertiesImpl(java.util.Properties properties) {
        properties.getProperty("version");
    }
}
