/*
 * Shows the groups of a GroupsManager as a tree in a NetBeans explorer view, under a header of
 * view mode radio buttons and a count label. An ExplorerManager holds a hidden RootNode whose
 * children are rebuilt from the manager's groups for the current AnalyticsViewMode, and its node
 * selection is copied into a Lookup. Change events from the GroupsManager are merged through an
 * AtomicBoolean into one refresh, queued on the Swing event thread, which updates the count text
 * and the tree while keeping expansion state. The radio buttons write the view mode to the global
 * context, and a lookup listener on that mode keeps the button selection in step. Listeners on the
 * manager and on the mode are registered in addNotify and removed in removeNotify, so the panel
 * follows the manager only while it is in a displayed hierarchy.
 */
package com.sun.tools.analytics.ui.lib.grouping;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.GroupModel;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.lib.context.AnalyticsGlobalContextImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Implements ExplorerManager.Provider so the BeanTreeView, which searches its ancestors for a
 * provider, binds to this panel's ExplorerManager. The other three interfaces receive selection
 * changes, GroupsManager changes and view mode changes.
 */
public final class GroupsTreeUI extends javax.swing.JPanel implements ExplorerManager.Provider, PropertyChangeListener, ChangeListener, LookupListener {

    /**
     * Package-visible logger, shared with the nested RootNode, which logs from getActions.
     */
    static final Logger LOG = AnalyticsUIUtils.getLogger();
    /**
     * Owns the tree's root context, which is set on the first updateFromManager, and fires the
     * selected-nodes property mirrored by propertyChange.
     */
    private final ExplorerManager manager = new ExplorerManager();
    private final BeanTreeView beanTreeView;
    private final GroupsManagerController controller;
    /**
     * Backs the lookup field below, and holds exactly the nodes currently selected in the tree, as
     * maintained by propertyChange.
     */
    private final InstanceContent selectedNodes = new InstanceContent();
    private final Lookup lookup = new AbstractLookup(selectedNodes);
    /**
     * Read by updateTotal, which takes its first instance, so the global context must hold a view
     * mode whenever totals are updated.
     */
    private final Lookup.Result<AnalyticsViewMode> viewModeResult;
    /**
     * Sends focus given to this panel on to the tree view.
     */
    private final FocusAdapter focusListener;

    /**
     * Creates new form GroupsTreeUI
     */
    public GroupsTreeUI(final GroupsManagerController controller) {
        // The controller is not used directly; getManager passes it to the accessor on every call,
        // so the manager is looked up each time rather than cached.
        assert controller != null;
        this.controller = controller;
        // Must run first, because it creates every button, label and panel used by the lines
        // below.
        initComponents();

        // Only the root causes button depends on the flag; the other two buttons are always shown.
        btnRootCauses.setVisible(AnalyticsUIUtils.SHOW_ROOT_CAUSES);
        // The tree is created after initComponents and placed in the center of groupsPanel, below
        // the separator that initComponents put at its top.
        this.beanTreeView = createBeanTreeView();
        manager.addPropertyChangeListener(this);
        groupsPanel.add(beanTreeView, BorderLayout.CENTER);

        // Registered here and again in addNotify, so mode changes are heard even before the panel
        // is shown.
        viewModeResult = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewMode.class);
        viewModeResult.addLookupListener(this);

        // With a dummy manager, the mode buttons and both labels are greyed out, but the tree is
        // still built.
        if (GroupsManagerControllerAccessor.isDummy(getManager())) {
            for (Enumeration<AbstractButton> elements = btnViewMode.getElements(); elements.hasMoreElements();) {
                AbstractButton elem = elements.nextElement();
                elem.setEnabled(false);
            }
            lblMode.setEnabled(false);
            lblIssuesStatus.setEnabled(false);
        }

        // Hide bugs selected status.
        statusPanel.setVisible(false);

        // A synthetic event whose source is viewModeResult passes the source check in
        // resultChanged, so the buttons show the current mode instead of the form's default
        // selection.
        resultChanged(new LookupEvent(viewModeResult));
        this.focusListener = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                BeanTreeView groupsView = getGroupsView();
                if (groupsView != null) {
                    groupsView.requestFocusInWindow();
                }
            }
        };

        addFocusListener(focusListener);
    }

    /**
     * Each time the panel is shown, it listens to the manager again and resyncs buttons, totals
     * and tree, because changes made while it was hidden were not heard.
     */
    @Override
    public void addNotify() {
        super.addNotify();

        final GroupsManager mgr = getManager();
        mgr.addChangeListener(this);
        // Removing before adding stops repeated addNotify calls from stacking duplicate
        // registrations of this listener.
        viewModeResult.removeLookupListener(this);
        viewModeResult.addLookupListener(this);
        resultChanged(new LookupEvent(viewModeResult));
        updateFromManager();
    }

    /**
     * Undoes the manager registration made in addNotify, using the manager the accessor returns
     * now.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        final GroupsManager mgr = getManager();
        mgr.removeChangeListener(this);
        // The view mode listener is added in the constructor and again in addNotify, and is removed here.
        viewModeResult.removeLookupListener(this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnViewMode = new javax.swing.ButtonGroup();
        headerPanel = new javax.swing.JPanel();
        modesPanel = new javax.swing.JPanel();
        lblMode = new javax.swing.JLabel();
        btnRootCauses = new javax.swing.JRadioButton();
        btnPrimaryIssues = new javax.swing.JRadioButton();
        btnIssues = new javax.swing.JRadioButton();
        statusPanel = new javax.swing.JPanel();
        lblIssuesStatus = new javax.swing.JLabel();
        groupsPanel = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();

        // Form layout: the header panel goes north, with the modes row above the status row, and
        // groupsPanel fills the center.
        setLayout(new java.awt.BorderLayout());

        headerPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());

        modesPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());
        // Fixes the modes row at 125 by 19 pixels for both minimum and preferred size.
        modesPanel.setMinimumSize(new java.awt.Dimension(125, 19));
        modesPanel.setPreferredSize(new java.awt.Dimension(125, 19));

        lblMode.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.lblMode.text")); // NOI18N

        // All three radio buttons share btnViewMode, so selecting one deselects the others.
        btnViewMode.add(btnRootCauses);
        btnRootCauses.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.btnRootCauses.text")); // NOI18N
        // Unfilled content areas let the header's default background show through the buttons.
        btnRootCauses.setContentAreaFilled(false);
        // The click only writes the mode; the button's selected state is then set again through
        // resultChanged.
        btnRootCauses.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRootCausesActionPerformed(evt);
            }
        });

        btnViewMode.add(btnPrimaryIssues);
        // This preset lasts only until the first runnable posted by resultChanged runs.
        btnPrimaryIssues.setSelected(true);
        btnPrimaryIssues.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.btnPrimaryIssues.text")); // NOI18N
        btnPrimaryIssues.setToolTipText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.btnPrimaryIssues.toolTipText")); // NOI18N
        btnPrimaryIssues.setContentAreaFilled(false);
        btnPrimaryIssues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrimaryIssuesActionPerformed(evt);
            }
        });

        btnViewMode.add(btnIssues);
        btnIssues.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.btnIssues.text")); // NOI18N
        btnIssues.setToolTipText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.btnIssues.toolTipText")); // NOI18N
        btnIssues.setContentAreaFilled(false);
        btnIssues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIssuesActionPerformed(evt);
            }
        });

        GroupLayout modesPanelLayout = new GroupLayout(modesPanel);
        modesPanel.setLayout(modesPanelLayout);
        modesPanelLayout.setHorizontalGroup(
            modesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(modesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRootCauses)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPrimaryIssues)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnIssues)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        modesPanelLayout.setVerticalGroup(
            modesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(modesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblMode)
                .addComponent(btnRootCauses, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnPrimaryIssues, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnIssues, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
        );

        statusPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());

        lblIssuesStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblIssuesStatus.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "GroupsTreeUI.lblIssuesStatus.text")); // NOI18N
        lblIssuesStatus.setPreferredSize(new java.awt.Dimension(26, 19));

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblIssuesStatus, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblIssuesStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addComponent(modesPanel, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .addContainerGap())
        );
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addComponent(modesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(headerPanel, BorderLayout.NORTH);

        // The tree view itself is added to the center of this panel by the constructor, after this
        // method returns.
        groupsPanel.setMinimumSize(new java.awt.Dimension(26, 49));
        groupsPanel.setPreferredSize(new java.awt.Dimension(26, 79));
        groupsPanel.setLayout(new BorderLayout());
        groupsPanel.add(jSeparator1, BorderLayout.NORTH);

        add(groupsPanel, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the mode to the global context. This panel reacts to the mode only by updating its
     * buttons in resultChanged.
     */
    private void btnRootCausesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRootCausesActionPerformed
        AnalyticsGlobalContextImpl.setViewMode(AnalyticsViewMode.ROOT_CAUSES);
    }//GEN-LAST:event_btnRootCausesActionPerformed

    private void btnPrimaryIssuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrimaryIssuesActionPerformed
        AnalyticsGlobalContextImpl.setViewMode(AnalyticsViewMode.PRIMARY_ISSUES);
    }//GEN-LAST:event_btnPrimaryIssuesActionPerformed

    private void btnIssuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnIssuesActionPerformed
        AnalyticsGlobalContextImpl.setViewMode(AnalyticsViewMode.ISSUES);
    }//GEN-LAST:event_btnIssuesActionPerformed

    /**
     * Sets the count text, installs the RootNode on the first call and rebuilds its children.
     * NbBundle lookups in updateTotal throw MissingResourceException if a key is absent.
     */
    private void updateFromManager() throws MissingResourceException {
        LOG.log(Level.INFO, "updateFromManager for container\n");
        updateTotal();

        // The first call finds a root context that is not a RootNode, and takes the install
        // branches below.
        final boolean oldContent = manager.getRootContext() instanceof RootNode;

        if (!oldContent) {
            // Built through the two-argument constructor, so its children are a GroupsChildren
            // starting from an empty key list.
            manager.setRootContext(new RootNode(beanTreeView, getManager()));
        }

        RootNode rootContext = (RootNode) manager.getRootContext();
        // Runs on every call; on the first call it replaces the empty key list with the manager's
        // groups.
        rootContext.refreshChildren();

        if (!oldContent) {
            // The expansion is queued so it runs after the nodes just created are in the tree.
            // Turning the auto wait cursor off keeps the view from showing a wait cursor while it
            // expands.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    beanTreeView.setAutoWaitCursor(false);
                    beanTreeView.expandAll();
                    beanTreeView.setAutoWaitCursor(true);
                }
            });
        }
    }

    /**
     * The root is hidden, so the groups appear as the top-level rows.
     */
    private BeanTreeView createBeanTreeView() {
        BeanTreeView view = new GroupsBeanTreeView();
        view.setRootVisible(false);
        return view;
    }

    /**
     * Holds the tree's selected nodes, so listeners on this lookup see selection changes.
     */
    public Lookup getLookup() {
        return lookup;

    }

    public BeanTreeView getGroupsView() {
        return this.beanTreeView;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return this.manager;
    }

    /**
     * Keeps selectedNodes equal to the explorer selection. Old nodes are removed before new ones
     * are added, so a node selected both before and after ends up present.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            for (Node n : (Node[]) evt.getOldValue()) {
                selectedNodes.remove(n);
            }
            for (Node n : (Node[]) evt.getNewValue()) {
                selectedNodes.add(n);
            }
        }
    }
    /**
     * Stays true from the moment a refresh is queued until that refresh starts.
     */
    private final AtomicBoolean inRefresh = new AtomicBoolean(false);

    /**
     * The flag is cleared before updating, so manager changes that arrive during updateFromManager
     * queue one more refresh rather than being lost.
     */
    public void refresh() {
        assert SwingUtilities.isEventDispatchThread();
        inRefresh.set(false);
        updateFromManager();
    }

    /**
     * Resolved through the accessor on every call from the controller given to the constructor.
     */
    private GroupsManager getManager() {
        return GroupsManagerControllerAccessor.getDefault().getGroupsManager(controller);
    }

    /**
     * Merges bursts of changes. For example, three events before the event thread runs give one
     * compareAndSet success, one queued runnable and one refresh.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (inRefresh.compareAndSet(false, true)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            };

            SwingUtilities.invokeLater(runnable);
        }
    }
    private int prevHeight = 0;

    /**
     * Super is not called, so this panel's own area gets no background fill; children and border
     * are still painted by JComponent.paint.
     */
    @Override
    protected void paintComponent(Graphics g) {
    }

    /**
     * Chooses the status text from the totals and the mode, with ISSUES and PRIMARY_ISSUES sharing
     * keys. For example, total 10 and filtered 10 use the count key with argument 10; total 10 and
     * filtered 4 use the selected-count key with arguments 4 and 10; total 0 uses a text without
     * numbers.
     */
    private void updateTotal() {
        // next() throws NoSuchElementException if the result holds no view mode.
        AnalyticsViewMode viewMode = viewModeResult.allInstances().iterator().next();
        int total = getManager().getTotal();
        int filtered = getManager().getFiltered();
        if (total > 0) {
            if (total == filtered) {
                String key = "";
                switch (viewMode) {
                    case ISSUES:
                    case PRIMARY_ISSUES:
                        key = "GroupsTreeUI.BugsCountText";
                        break;
                    case ROOT_CAUSES:
                        key = "GroupsTreeUI.RootCausesCountText";
                        break;
                    default:
                        assert false : "unexpected mode " + viewMode;
                }
                lblIssuesStatus.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, key, total));
            } else {
                String key = "";
                switch (viewMode) {
                    case ISSUES:
                    case PRIMARY_ISSUES:
                        key = "GroupsTreeUI.SelectedBugsCountText";
                        break;
                    case ROOT_CAUSES:
                        key = "GroupsTreeUI.SelectedRootCausesCountText";
                        break;
                    default:
                        assert false : "unexpected mode " + viewMode;
                }
                lblIssuesStatus.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, key, filtered, total));
            }
        } else {
            String key = "";
            switch (viewMode) {
                case ISSUES:
                case PRIMARY_ISSUES:
                    key = "GroupsTreeUI.lblIssuesStatus.text";
                    break;
                case ROOT_CAUSES:
                    key = "GroupsTreeUI.lblRootCausesStatus.text";
                    break;
                default:
                    assert false : "unexpected mode " + viewMode;
            }
            lblIssuesStatus.setText(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, key));
        }
    }

    /**
     * Sets each button explicitly, so exactly the button matching the mode ends up selected.
     */
    private void updateViewModeButtons(AnalyticsViewMode viewMode) {
        btnIssues.setSelected(viewMode == AnalyticsViewMode.ISSUES);
        btnPrimaryIssues.setSelected(viewMode == AnalyticsViewMode.PRIMARY_ISSUES);
        btnRootCauses.setSelected(viewMode == AnalyticsViewMode.ROOT_CAUSES);
    }

    /**
     * Button updates are posted to the event thread, since lookup events may arrive on other
     * threads. If several modes are present, the one posted last decides which button stays
     * selected.
     */
    @Override
    public void resultChanged(LookupEvent ev) {
        if (ev.getSource() == viewModeResult) {
            for (final AnalyticsViewMode mode : viewModeResult.allInstances()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateViewModeButtons(mode);
                    }
                });
            }
        }
    }

    /**
     * Only acts on a real change, then revalidates so the tree takes back or gives up the header's
     * space.
     */
    public void showHeader(boolean show) {
        if (headerPanel.isVisible() != show) {
            headerPanel.setVisible(show);
            revalidate();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton btnIssues;
    private javax.swing.JRadioButton btnPrimaryIssues;
    private javax.swing.JRadioButton btnRootCauses;
    private javax.swing.ButtonGroup btnViewMode;
    private javax.swing.JPanel groupsPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblIssuesStatus;
    private javax.swing.JLabel lblMode;
    private javax.swing.JPanel modesPanel;
    private javax.swing.JPanel statusPanel;
    // End of variables declaration//GEN-END:variables
    private Paint bgGradient = null;
    static final boolean ASYNC_CHILDREN = false;
    static final boolean SYNC_REFRESH = true;

    /**
     * Hidden tree root that rebuilds its group children from the GroupsManager and restores
     * expansion state, and that offers expand-all and collapse-all actions.
     */
    private static final class RootNode extends AbstractNode {

        private final GroupsManager mgr;
        private final BeanTreeView view;
        private final GroupFactory factory;

        /**
         * Passes no factory, so the node gets GroupsChildren and refreshChildren takes its keys
         * branch.
         */
        public RootNode(BeanTreeView view, GroupsManager mgr) {
            this(view, mgr, null);
        }

        private RootNode(BeanTreeView view, GroupsManager mgr, GroupFactory factory) {
            // With a factory, Children.create with false builds the children synchronously rather
            // than in the background.
            super(factory == null ? new GroupsChildren(Collections.<GroupModel>emptyList())
                    : Children.create(factory, false));
            super.setName("RootNode");
            assert mgr != null;
            assert view != null;
            this.mgr = mgr;
            this.view = view;
            this.factory = factory;
        }

        /**
         * Remembers which group nodes were expanded, rebuilds the keys for the current view mode
         * and expands nodes again by their model.
         */
        private void refreshChildren() {
            if (factory != null) {
                factory.refresh();

            } else {
                GroupsChildren children = (GroupsChildren) getChildren();
                // Passing true asks for the full node list rather than a partial one.
                Node[] nodes = children.getNodes(true);
                HashMap<GroupModel, Boolean> oldD2node = new HashMap<>();
                for (Node node : nodes) {
                    GroupNode groupNode = (GroupNode) node;
                    // Leaves count as expanded, so they are passed to expandNode again after the
                    // reset.
                    oldD2node.put(groupNode.getModel(), node.isLeaf() ? Boolean.TRUE : view.isExpanded(node));
                    // Each existing group node refreshes its own content before the key list
                    // changes.
                    groupNode.refresh();
                }
                AnalyticsViewMode viewMode = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);
                // Children.Keys keeps the existing node for any key equal to an old key, so the
                // map is keyed by GroupModel and depends on its equals and hashCode.
                children.resetKeys(mgr.getGroups(viewMode));
                nodes = children.getNodes(true);
                for (Node node : nodes) {
                    Boolean oldValue = oldD2node.get(((GroupNode) node).getModel());
                    // Example: A was expanded, B collapsed, and the new keys are A, B, C. A is
                    // expanded again, B stays collapsed, and the new C, which is missing from the
                    // map, is expanded.
                    if (oldValue == null || Boolean.TRUE.equals(oldValue)) {
                        view.expandNode(node);
                    }
                }
            }
        }
        /**
         * Built on first request and reused afterwards, so both actions are created once per
         * RootNode.
         */
        private Action[] actions = null;

        @Override
        public Action[] getActions(boolean context) {
            LOG.log(Level.INFO, "RootNode getActions context={0} \n", context);
            if (actions == null) {
                List<Action> out = new ArrayList<>();
                out.add(new AbstractAction(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "ExpandAllActionName")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        view.expandAll();
                    }
                });
                out.add(new AbstractAction(org.openide.util.NbBundle.getMessage(GroupsTreeUI.class, "CollapseAllActionName")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Collapses only the top-level group nodes; deeper nodes keep their own
                        // state.
                        Node[] nodes = getChildren().getNodes(true);
                        for (Node node : nodes) {
                            view.collapseNode(node);
                        }
                    }
                });
                actions = out.toArray(new Action[out.size()]);
            }
            return actions;
        }
    }

    /**
     * ChildFactory that supplies one GroupNode for each group the manager returns for the current
     * view mode.
     */
    private static final class GroupFactory extends ChildFactory<GroupModel> {

        private final GroupsManager mgr;

        public GroupFactory(GroupsManager mgr) {
            this.mgr = mgr;
        }

        @Override
        protected boolean createKeys(List<GroupModel> toPopulate) {
            AnalyticsViewMode view = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);
            toPopulate.addAll(mgr.getGroups(view));
            // Returning true tells the factory the key list is complete, so createKeys is not
            // called again until a refresh.
            return true;
        }

        @Override
        protected Node createNodeForKey(GroupModel key) {
            return new GroupNode(key);
        }

        private void refresh() {
            // Passing true asks for the keys to be recomputed immediately rather than later.
            super.refresh(true);
        }
    }

    /**
     * Key-based children in which each GroupModel key maps to one GroupNode.
     */
    private static class GroupsChildren extends Children.Keys<GroupModel> {

        public GroupsChildren(List<GroupModel> groups) {
            resetKeys(groups);
        }

        @Override
        protected Node[] createNodes(GroupModel key) {
            return new Node[]{new GroupNode(key)};
        }

        /**
         * Exposes the protected setKeys to the enclosing RootNode.
         */
        private void resetKeys(Collection<GroupModel> groups) {
            setKeys(groups);
        }
    }

    /**
     * Debug helper that returns the component tree, one line per component.
     */
    public static String dumpComponents(Component c) {
        StringBuilder out = new StringBuilder();
        String indent = "";
        dumpComponents(c, indent, out);
        return out.toString();
    }

    /**
     * Each line shows the class name, opacity and background and foreground as hex ARGB. Children
     * are indented two more spaces per level; for example, a panel holding one label gives the
     * panel line and then the label line indented by two spaces.
     */
    private static void dumpComponents(Component c, String indent, StringBuilder out) {
        out.append(indent).append(c.getClass().getName());
        out.append("[op=").append(c.isOpaque()).append("]");
        out.append("[bg=").append(Integer.toHexString(c.getBackground().getRGB())).append("]");
        out.append("[fg=").append(Integer.toHexString(c.getForeground().getRGB())).append("]");
        out.append("\n");

        if (c instanceof Container) {
            indent = indent + "  ";
            for (Component obj : ((Container) c).getComponents()) {
                dumpComponents(obj, indent, out);
            }
        }
    }
}
