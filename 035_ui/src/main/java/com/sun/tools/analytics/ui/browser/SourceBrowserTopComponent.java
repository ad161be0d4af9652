/*
 * NetBeans window that hosts the source browser in the top half of a vertical split pane, with a
 * groups component meant for the bottom half. The window is a singleton reached through
 * findInstance. The static setSourceTree and setGroupsManager run their work on the event dispatch
 * thread, replace the displayed component and hand back the new controller. At construction it
 * installs an invalid placeholder target and a dummy groups manager, so the window has content
 * before real data arrives. Closing is disabled and the window state is always persisted.
 */
package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor;
import com.sun.tools.analytics.ui.source.SourceTreeController;
import com.sun.tools.analytics.ui.support.SourceUtilities;
import com.sun.tools.analytics.ui.support.UITarget;

import java.awt.BorderLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the source browser.
 */
public final class SourceBrowserTopComponent extends TopComponent {

    /**
     * With this flag false, the view-type combo box is hidden and the groups component is not
     * shown in the split pane.
     */
    public static final boolean MERGED_GROUPS_AND_SOURCES = false;
    private static SourceBrowserTopComponent instance;
    /** path to the icon used by the component and its open action */
    static final String ICON_PATH = "com/sun/tools/analytics/ui/resources/sourceBrowser.png";
    private static final String PREFERRED_ID = "SourceBrowserTopComponent";
    private JComponent sourceView;

    private JComboBox cbViewType;

    public SourceBrowserTopComponent() {

        initComponents();

        setName(NbBundle.getMessage(SourceBrowserTopComponent.class, "CTL_SourceBrowserTopComponent"));
        setToolTipText(NbBundle.getMessage(SourceBrowserTopComponent.class, "HINT_SourceBrowserTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        this.putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);
        if (MERGED_GROUPS_AND_SOURCES){
            cbViewType.setVisible(true);
        } else {
            cbViewType.setVisible(false);
        }
        // Placeholder target that reports itself invalid, used until setSourceTree supplies a real
        // one.
        UITarget empty = new UITarget() {

            @Override
            public String getDisplayName() {
                return "DUMMY";
            }

            @Override
            public boolean isValid() {
                return false;
            }
        };

        setNewSourceTreeRoot(empty);

        GroupsManager mgr = com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor.getDummyManager();
        setNewGroupsManager(mgr);

        // Drag feedback accepts copy anywhere over the window. On drop it accepts, reads no data
        // and reports completion with false, so nothing is transferred.
        DropTarget dropTarget = new DropTarget(this, new DropTargetListener(){

            @Override
            public void dragEnter(DropTargetDragEvent dtde) {
            }

            @Override
            public void dragExit(DropTargetEvent dte) {
            }

            @Override
            public void dragOver(DropTargetDragEvent dtde) {
                dtde.acceptDrag(DnDConstants.ACTION_COPY);
            }

            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                dtde.dropComplete(false);
            }

            @Override
            public void dropActionChanged(DropTargetDragEvent dtde) {
            }
        });
        setDropTarget(dropTarget);
    }


    /**
     * Runs directly when already on the event dispatch thread, since invokeAndWait throws when
     * called from it; otherwise it blocks until the work is done there. The AtomicReference
     * carries the controller back to the calling thread. If the wait is interrupted or the work
     * throws, the error is logged and the result may be null.
     */
    public static SourceTreeController setSourceTree(final UITarget target) {
        final AtomicReference<SourceTreeController> out = new AtomicReference<SourceTreeController>(null);
        Runnable worker = new Runnable() {

            @Override
            public void run() {
                SourceBrowserTopComponent instance = findInstance();
                SourceTreeController controller = instance.setNewSourceTreeRoot(target);
                out.set(controller);
            }
        };
        if (SwingUtilities.isEventDispatchThread()){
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
     * Uses the same hand-off as setSourceTree, here for the groups component.
     */
    public static GroupsManagerController setGroupsManager(final GroupsManager mgr) {
        final AtomicReference<GroupsManagerController> out = new AtomicReference<GroupsManagerController>(null);
        Runnable worker = new Runnable() {

            @Override
                 public void run() {
                SourceBrowserTopComponent instance = findInstance();
                GroupsManagerController controller = instance.setNewGroupsManager(mgr);
                out.set(controller);
            }
        };
        if (SwingUtilities.isEventDispatchThread()){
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

    private javax.swing.JSplitPane splitPane;
    private javax.swing.JScrollPane groupingContainer;
    private javax.swing.JPanel sourceBrowserContainerPanel;

    /**
     * The top of the split holds a panel with the view-type combo box at PAGE_START, and later the
     * source view at CENTER. The bottom holds the scroll pane for the groups component.
     */
    private void initComponents() {
        splitPane = new JSplitPane();
        groupingContainer = new JScrollPane();

        setLayout(new BorderLayout());

        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setBottomComponent(groupingContainer);

        sourceBrowserContainerPanel = new JPanel();
        sourceBrowserContainerPanel.setLayout(new BorderLayout());

        cbViewType = new javax.swing.JComboBox<String>();

        sourceBrowserContainerPanel.add(cbViewType, BorderLayout.PAGE_START);

        cbViewType.addActionListener(new ActionListener() {

            @Override
                 public void actionPerformed(ActionEvent evt) {
                cbViewTypeActionPerformed(evt);
            }
        });
        splitPane.setTopComponent(sourceBrowserContainerPanel);
        add(splitPane, BorderLayout.CENTER);
    }

    private void cbViewTypeActionPerformed(ActionEvent evt) {
    }


    /**
     * Gets default instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized SourceBrowserTopComponent getDefault() {
        // Lazy creation is guarded by the class lock, so concurrent callers get one instance.
        if (instance == null) {
            instance = new SourceBrowserTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the SourceBrowserTopComponent instance. Never call {@link #getDefault}
     * directly!
     */
    public static synchronized SourceBrowserTopComponent findInstance() {
        // Prefers the instance the window system knows under PREFERRED_ID. When none exists or it
        // has a different type, it logs a warning and falls back to the static singleton.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            SourceUtilities.getLogger().warning(
                    "Cannot find SourceBrowserTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof SourceBrowserTopComponent) {
            return (SourceBrowserTopComponent) win;
        }
        SourceUtilities.getLogger().warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // Tells the window system to save this window's state whether or not it is open.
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
        // Passes focus to the current source view, so keyboard input reaches it when the window
        // activates.
        if (sourceView != null) {
            sourceView.requestFocusInWindow();
        }
    }

    void writeProperties(Properties properties) {
        // Only a format version is stored.
        properties.setProperty("version", "1.0");
    }

    Object readProperties(Properties properties) {
        // Adopts this object as the singleton when none exists. Otherwise the existing singleton
        // receives the properties and is returned in place of this.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(properties);
        return instance;
    }

    private void readPropertiesImpl(Properties properties) {
        properties.getProperty("version");
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    private GroupsManagerController setNewGroupsManager(GroupsManager mgr) {
        // Wraps the manager in a new controller and puts its component into the grouping scroll
        // pane. While groups and sources are not merged, the scroll pane is then detached from the
        // split, so the component is held but not displayed.
        GroupsManagerController controller = GroupsManagerController.create(mgr);
        JComponent groupsComponent = com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor
                .getDefault().getComponent(controller);
        if (MERGED_GROUPS_AND_SOURCES){
            groupingContainer.setViewportView(groupsComponent);
        } else {
            groupingContainer.setViewportView(groupsComponent);
            splitPane.setBottomComponent(null);
        }
        return controller;
    }

    private SourceTreeController setNewSourceTreeRoot(UITarget target) {
        SourceTreeController out = new SourceTreeController(target);
        // Removes the previous source view before adding the new one at CENTER. revalidate and
        // repaint make the swap visible when the panel is already on screen, and updating
        // sourceView lets the next call remove the right component.
        if (sourceView != null) {
            sourceBrowserContainerPanel.remove(sourceView);
        }
        JComponent component = out.getComponent();
        sourceBrowserContainerPanel.add(component, BorderLayout.CENTER);
        sourceBrowserContainerPanel.revalidate();
        sourceBrowserContainerPanel.repaint();
        sourceView = component;
        return out;
    }
}
