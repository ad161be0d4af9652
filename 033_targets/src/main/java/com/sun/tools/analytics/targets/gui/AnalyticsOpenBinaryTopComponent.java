/*
 * A NetBeans window that hosts AnalyticsOpenBinaryPanel, with a model of its own, inside a scroll
 * pane that scrolls only vertically. One shared instance is kept: getDefault creates it lazily,
 * findInstance prefers the copy held by the window system, and readProperties adopts a restored
 * window as that instance. While the window is active, a focus listener scrolls whichever panel
 * child gains permanent focus into view. The listener is registered on activation and removed on
 * deactivation.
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
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class AnalyticsOpenBinaryTopComponent extends TopComponent {

    /**
     * Shared instance returned by getDefault; readProperties also sets it when the window system
     * restores a window first.
     */
    private static AnalyticsOpenBinaryTopComponent instance;
    /**
     * ID under which the window system files and finds this component; findInstance looks it up by
     * this ID.
     */
    private static final String PREFERRED_ID = "AnalyticsOpenBinaryTopComponent"; // NOI18N
    private final AnalyticsOpenBinaryPanel panel;
    private final AnalyticsOpenBinaryModel provider;
    /**
     * Focus listener that is attached only between componentActivated and componentDeactivated.
     */
    private final PropertyChangeListener pcl;

    public AnalyticsOpenBinaryTopComponent() {
        // disable default insets
        getInsets().set(0, 0, 0, 0);
        setLayout(new BorderLayout());
        this.provider = new AnalyticsOpenBinaryModel();
        panel = new AnalyticsOpenBinaryPanel(provider);
        JScrollPane scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getInsets().set(0, 0, 0, 0);
        add(scrollPane, "Center");
        // Each unit step of the vertical scroll bar moves the view by 10 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        setName(NbBundle.getMessage(AnalyticsOpenBinaryTopComponent.class, "CTL_AnalyticsOpenBinaryTopComponent")); // NOI18N
        setToolTipText(NbBundle.getMessage(AnalyticsOpenBinaryTopComponent.class, "HINT_AnalyticsOpenBinaryTopComponent")); // NOI18N

        // keeps the focused component scrolled into view
        pcl = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only focus owners inside the panel are handled. Their bounds are converted from
                // the parent's coordinates to the viewport's so that scrollRectToVisible shows
                // them, and a null parent is skipped because the conversion needs it.
                if (evt.getSource() instanceof KeyboardFocusManager) {
                    KeyboardFocusManager mgr = (KeyboardFocusManager) evt.getSource();
                    Component focusedComponent = mgr.getFocusOwner();
                    if (focusedComponent != null && focusedComponent.getParent() != null) {
                        if (SwingUtilities.isDescendingFrom(focusedComponent, AnalyticsOpenBinaryTopComponent.this.panel)) {
                            Rectangle rectInPanel = SwingUtilities.convertRectangle(focusedComponent.getParent(), focusedComponent.getBounds(), scrollPane.getViewport());
                            scrollPane.getViewport().scrollRectToVisible(rectInPanel);
                        }
                    }
                }
            }
        };


    }

    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
    }

    /**
     * Gets default instance, creating it if needed.
     */
    public static synchronized AnalyticsOpenBinaryTopComponent getDefault() {
        if (instance == null) {
            instance = new AnalyticsOpenBinaryTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the AnalyticsOpenBinaryTopComponent instance from the window
     * system, falling back to {@link #getDefault}.
     */
    public static synchronized AnalyticsOpenBinaryTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AnalyticsOpenBinaryTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system."); // NOI18N
            return getDefault();
        }
        if (win instanceof AnalyticsOpenBinaryTopComponent) {
            return (AnalyticsOpenBinaryTopComponent) win;
        }
        Logger.getLogger(AnalyticsOpenBinaryTopComponent.class.getName()).warning(
                "There seem to be multiple components with the 'AnalyticsOpenBinaryTopComponent' ID. " + // NOI18N
                "That is a potential source of errors and unexpected behavior."); // NOI18N
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ALWAYS;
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
        // Hides the details group of the run window while this window is showing.
        AnalyticsRunTopComponent.setAnalyticsDetailsGroupVisibility(false);
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // Focus goes to the panel first, then the scroll listener is attached;
        // componentDeactivated detaches it before calling the superclass.
        panel.requestFocusInWindow();

        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        mgr.addPropertyChangeListener("permanentFocusOwner", pcl); // NOI18N

    }

    @Override
    protected void componentDeactivated() {
        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        mgr.removePropertyChangeListener("permanentFocusOwner", pcl); // NOI18N

        super.componentDeactivated();
    }

    @Override
    protected void componentHidden() {
        super.componentHidden();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    void writeProperties(Properties properties) {
        // Only a version key is stored; no panel or model state is persisted.
        properties.setProperty("version", "1.0");
    }

    /**
     * Called on restore. If no shared instance exists, this object becomes it; the shared
     * instance, which may be an earlier one, reads the properties and is returned.
     */
    Object readProperties(Properties properties) {
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(properties);
        return instance;
    }

    private void readPropertiesImpl(Properties properties) {
        properties.getProperty("version");
    }
}
