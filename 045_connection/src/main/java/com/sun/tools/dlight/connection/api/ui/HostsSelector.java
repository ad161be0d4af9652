/*
 * Toolbar combo box that lists the registered hosts followed by a manage entry, and keeps its
 * selection on the registry's active host. An ExplorerManager root, whose children are rebuilt
 * from the registry, feeds a ChoiceView, and each registry change reselects the active host's
 * node. When the popup closes on a choice, a connected host becomes active at once. A disconnected
 * host is first connected through its node's preferred action on a later event-thread turn, and
 * the manage entry just runs its action. Cancelling the popup restores the selection saved when it
 * opened.
 */
package com.sun.tools.dlight.connection.api.ui;

import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.ui.ExecutionEnvironmentCellRenderer;
import com.sun.tools.dlight.connection.ui.ExecutionEnvironmentNode;
import com.sun.tools.dlight.connection.ui.ManageNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ChoiceView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.actions.Presenter;

/**
 * Hosts selector visual component
 */
public final class HostsSelector extends JPanel implements Presenter.Toolbar, ExplorerManager.Provider, PopupMenuListener, ChangeListener {

    /**
     * Used for both the minimum and maximum width, while the height follows the preferred size.
     */
    private static final int FIXED_WIDTH = 200;
    private final ChoiceView view;
    private final ChangeListener connectionListener;
    private final ExplorerManager manager;
    /**
     * Selection saved when the popup opens, restored if it is cancelled.
     */
    private Node[] selection;
    /**
     * Set on cancel and cleared on open, so the close handler skips a cancelled popup.
     */
    private boolean cancelled = false;

    public HostsSelector() {
        manager = new ExplorerManager();

        setLayout(new BorderLayout());
        setOpaque(false);

        view = new ChoiceView();
        view.addPopupMenuListener(this);
        view.setToolTipText(loc("HostsSelector.ToolTip")); // NOI18N
        view.setRenderer(new ExecutionEnvironmentCellRenderer());
        add(view, BorderLayout.CENTER);

        // A weak wrapper keeps the registry from holding this panel alive. It is attached and
        // detached in setEnabled.
        connectionListener = WeakListeners.change(this, HostsRegistry.getInstance());

        // The children listen to the registry on their own, so the host list updates even while
        // this panel is disabled.
        manager.setRootContext(new AbstractNode(new HostsRegistryChildren()));
        // need to double set the tooltip..
        setToolTipText(loc("HostsSelector.ToolTip")); // NOI18N
        // Enabling attaches the registry listener and selects the active host.
        setEnabled(true);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // Copied to the inner view so the tip also shows while hovering over the combo.
        view.setToolTipText(text);
    }

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(HostsSelector.class, key, params);
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    @Override()
    public void addNotify() {
        super.addNotify();
        // Selects the active host once the panel is shown.
        updateRootNode();
    }

    @Override()
    public synchronized void setEnabled(boolean enabled) {
        view.setEnabled(enabled);

        if (enabled) {
            HostsRegistry.getInstance().addChangeListener(connectionListener);
            updateRootNode();
        } else {
            HostsRegistry.getInstance().removeChangeListener(connectionListener);
        }

        super.setEnabled(enabled);
    }

    private void updateRootNode() {
        ExecutionEnvironment active = HostsRegistry.getInstance().getActiveEnvironment();

        Children children = manager.getRootContext().getChildren();
        // Passing true asks for the full node set. The first node whose lookup holds the active
        // environment is selected, and if none matches the selection is left unchanged.
        for (Node n : children.getNodes(true)) {
            ExecutionEnvironment env = n.getLookup().lookup(ExecutionEnvironment.class);

            if (active.equals(env)) {
                try {
                    manager.setSelectedNodes(new Node[]{n});
                } catch (PropertyVetoException ex) {
                    Exceptions.printStackTrace(ex);
                }

                break;
            }
        }

    }

    @Override
    public Dimension getMinimumSize() {
        // The fixed width stops the toolbar from stretching or squeezing the combo.
        return new Dimension(FIXED_WIDTH, getPreferredSize().height);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(FIXED_WIDTH, getPreferredSize().height);
    }

    public Component getToolbarPresenter() {
        return this;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Snapshot for popupMenuCanceled to restore.
        cancelled = false;
        selection = getExplorerManager().getSelectedNodes();
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (cancelled) {
            return;
        }

        Node[] newSelection = getExplorerManager().getSelectedNodes();
        // Nothing is selected, so there is nothing to act on.
        if (newSelection.length <= 0) {
            return;
        }

        final Node selectedNode = newSelection[0];

        // The manage entry runs its action later. If the manage entry is still selected
        // afterwards, the active host is selected again so the combo does not rest on it.
        if (selectedNode instanceof ManageNode) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    selectedNode.getPreferredAction().actionPerformed(null);

                    if (selectedNode.equals(getExplorerManager().getSelectedNodes()[0])) {
                        updateRootNode();
                    }
                }
            });
        } else {
            final ExecutionEnvironment selectedEnv = selectedNode.getLookup().lookup(ExecutionEnvironment.class);
            // A disconnected host is connected first. On success it becomes active; otherwise the
            // selection goes back to the current active host.
            if (!ConnectionManager.getInstance().isConnectedTo(selectedEnv)) {

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        selectedNode.getPreferredAction().actionPerformed(null);

                        if (ConnectionManager.getInstance().isConnectedTo(selectedEnv)) {
                            HostsRegistry.getInstance().setActive(selectedEnv);
                        } else {
                            updateRootNode();
                        }
                    }
                });

            } else {
                // Already connected, so the host is activated at once. The registry's change event
                // then updates the selection.
                HostsRegistry.getInstance().setActive(selectedEnv);
            }
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        cancelled = true;
        try {
            // Puts back the nodes saved when the popup opened.
            getExplorerManager().setSelectedNodes(selection);
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void stateChanged(ChangeEvent e) {
        // Registry changes only move the selection; the children rebuild the list themselves.
        updateRootNode();
    }

    /**
     * Keys are the registered environments plus ManageNode.key as a marker for the manage entry.
     */
    private static class HostsRegistryChildren extends Children.Keys<ExecutionEnvironment> implements ChangeListener {

        public HostsRegistryChildren() {
            // Registered through a weak wrapper, so the registry does not keep these children
            // alive.
            HostsRegistry.getInstance().addChangeListener(
                    WeakListeners.change(this, HostsRegistry.getInstance()));
        }

        @Override()
        protected void addNotify() {
            // Fills the keys when the nodes are first needed.
            stateChanged(null);
        }

        @Override()
        protected Node[] createNodes(ExecutionEnvironment key) {
            // Compared by identity, so only the exact marker object produces the manage node.
            return new Node[]{(key == ManageNode.key)
                        ? new ManageNode()
                        : new ExecutionEnvironmentNode(key)};
        }

        public void stateChanged(ChangeEvent e) {
            Collection<ExecutionEnvironment> keys = new ArrayList<ExecutionEnvironment>();
            keys.addAll(HostsRegistry.getInstance().getRegisteredEnvironments());
            // Appended after the hosts so the manage entry is always last.
            keys.add(ManageNode.key);
            setKeys(keys);
        }
    }
}
