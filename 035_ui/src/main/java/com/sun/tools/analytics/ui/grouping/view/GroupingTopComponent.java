/*
 * A window system component that hosts the groups manager view inside a scroll pane. A shared
 * instance is located through the window manager, with a lazily created default as the fallback.
 * setGroupsManager may be called from any thread: it performs the swap on the event dispatch
 * thread, creates a controller for the new manager, puts the controller's component in the
 * viewport, and returns the controller. The constructor installs the manager from getDummyManager,
 * so the viewport has content from the start.
 */
package com.sun.tools.analytics.ui.grouping.view;

import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the groups manager view.
 */
public final class GroupingTopComponent extends TopComponent {

    /**
     * Shared instance used by getDefault and readProperties; it is set either by lazy creation or
     * by the first deserialized component.
     */
    private static GroupingTopComponent instance;

    private static final String PREFERRED_ID = "GroupingTopComponent"; // NOI18N
    private JScrollPane groupingContainer;

    public GroupingTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(GroupingTopComponent.class, "CTL_GroupingTopComponent")); // NOI18N
        setToolTipText(NbBundle.getMessage(GroupingTopComponent.class, "HINT_GroupingTopComponent")); // NOI18N
        // This client property disables closing, so the user cannot close the window.
        putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);
        GroupsManager mgr = GroupsManagerControllerAccessor.getDummyManager();
        // Must follow initComponents, because setNewGroupsManager writes into groupingContainer,
        // which would otherwise still be null.
        setNewGroupsManager(mgr);
    }

    private void initComponents() {

        groupingContainer = new JScrollPane();
        setLayout(new BorderLayout());

        // With both scroll bars disabled, the view is fitted to the viewport instead of being
        // scrolled.
        groupingContainer.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        groupingContainer.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        groupingContainer.setOpaque(false);
        add(groupingContainer, BorderLayout.CENTER);
    }

    /** Gets default instance. Do not use directly: reserved for *.settings files only,
     * i.e. deserialization routines; otherwise you could get a non-deserialized instance.
     * To obtain the singleton instance, use {@link #findInstance()}.
     */
    public static synchronized GroupingTopComponent getDefault() {
        if (instance == null) {
            instance = new GroupingTopComponent();
        }
        return instance;
    }

    /** Obtain the GroupingTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized GroupingTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        // When no component with this ID is registered, this falls back to the lazily created
        // default, so callers always receive an instance.
        if (win == null) {
            Logger.getLogger(GroupingTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system."); // NOI18N
            return getDefault();
        }
        if (win instanceof GroupingTopComponent) {
            return (GroupingTopComponent) win;
        }
        Logger.getLogger(GroupingTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior."); // NOI18N
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // PERSISTENCE_ALWAYS has the window system save this component even when it is closed,
        // through writeProperties and readProperties.
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // Each null check returns quietly, so activating the window before a view is installed
        // simply skips the focus request.
        if(groupingContainer == null) {
            return;
        }
        JViewport vport = groupingContainer.getViewport();
        if(vport == null) {
            return;
        }
        Component view = vport.getView();
        if(view == null) {
            return;
        }
        view.requestFocusInWindow();
    }
    
    

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0"); // NOI18N
    }

    Object readProperties(java.util.Properties p) {
        // The first deserialized component becomes the shared instance; later ones return that
        // instance rather than themselves.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(java.util.Properties p) {
        String version = p.getProperty("version"); // NOI18N
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    public static GroupsManagerController setGroupsManager(final GroupsManager mgr) {
        // Carries the controller created on the event thread back to this caller after the worker
        // finishes.
        final AtomicReference<GroupsManagerController> out = new AtomicReference<GroupsManagerController>(null);
        Runnable worker = new Runnable() {
            @Override
            public void run() {
                GroupingTopComponent instance = GroupingTopComponent.findInstance();
                GroupsManagerController controller = instance.setNewGroupsManager(mgr);
                out.set(controller);
            }
        };
        // On the event thread the worker runs inline, because invokeAndWait cannot be called from
        // that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            worker.run();
        } else {
            try {
                // Blocks until the swap is done. If the wait is interrupted or the worker throws,
                // the trace is printed and the method may return null, since out was never set.
                SwingUtilities.invokeAndWait(worker);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return out.get();
    }

    private GroupsManagerController setNewGroupsManager(final GroupsManager mgr) {
        // Each call builds a new controller and replaces whatever view was previously in the
        // viewport.
        GroupsManagerController controller = GroupsManagerController.create(mgr);
        JComponent groupsComponent = GroupsManagerControllerAccessor.getDefault().getComponent(controller);
        groupingContainer.setViewportView(groupsComponent);
        return controller;
    }    
}
