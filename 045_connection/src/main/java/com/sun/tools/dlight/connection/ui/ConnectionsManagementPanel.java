/*
 * Shows the registered hosts in a single-selection list, kept in step with HostsRegistry by
 * HostsChildren, beside a column of buttons. Every change of the explorer selection runs
 * selectionChanged. It enables Remove only for a selected remote host and gives each contributed
 * button a new context-aware action bound to the selected node's lookup. The contributed actions
 * are read once, in the constructor, so their buttons stay fixed for the panel's life.
 */
package com.sun.tools.dlight.connection.ui;

import com.sun.tools.dlight.connection.api.ConnectionSupport;
import com.sun.tools.dlight.connection.api.ConnectionsManagementSupport;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ListView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * The registered hosts, with buttons to add a host (the new-connection wizard), to remove the
 * selected remote host, and one for each action contributed through
 * ConnectionsManagementSupport, which works on the selected host.
 */
public final class ConnectionsManagementPanel extends JPanel implements ExplorerManager.Provider {

    private final ExplorerManager manager = new ExplorerManager();
    private final JButton removeButton;
    /**
     * Copied from ConnectionsManagementSupport when the panel is built; the action at index i
     * drives the button at the same index in contributedButtons.
     */
    private final List<ContextAwareAction> contributed;
    private final List<JButton> contributedButtons = new ArrayList<JButton>();

    public ConnectionsManagementPanel() {
        super(new BorderLayout(8, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        setPreferredSize(new Dimension(480, 280));
        // The list shows the children of this root: one ExecutionEnvironmentNode per registered
        // host.
        manager.setRootContext(new AbstractNode(new HostsChildren()));
        ListView view = new ListView();
        view.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(view, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
        buttons.add(new JButton(ConnectionSupport.getNewConnectionWizardAction()));
        removeButton = new JButton(NbBundle.getMessage(ConnectionsManagementPanel.class, "ConnectionsManagementPanel.Remove")); // NOI18N
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The button is enabled only while one remote host is selected, so this receives
                // that host's environment.
                HostsRegistry.getInstance().removeEnvironment(getSelectedEnvironment());
            }
        });
        buttons.add(removeButton);
        contributed = new ArrayList<ContextAwareAction>(ConnectionsManagementSupport.getInstance().getConnectionsManagementActions());
        // The buttons start without an action; selectionChanged, run at the end of the
        // constructor, gives each its action and, through setAction, its text.
        for (int i = 0; i < contributed.size(); i++) {
            JButton button = new JButton();
            contributedButtons.add(button);
            buttons.add(button);
        }
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);

        // Only changes of the selected nodes matter here; other explorer properties are ignored.
        manager.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                    selectionChanged();
                }
            }
        });
        // Run once now so the buttons match the empty selection before the user picks anything:
        // Remove disabled, contributed actions bound to an empty lookup.
        selectionChanged();
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    /**
     * Anything but exactly one selected node, none included, gives the empty lookup, so Remove and
     * the contributed actions see no host.
     */
    private Lookup getSelectionContext() {
        Node[] nodes = manager.getSelectedNodes();
        return nodes.length == 1 ? nodes[0].getLookup() : Lookup.EMPTY;
    }

    /**
     * Null when no single node is selected or its lookup holds no environment.
     */
    private ExecutionEnvironment getSelectedEnvironment() {
        return getSelectionContext().lookup(ExecutionEnvironment.class);
    }

    /**
     * The local host stays registered, so only a remote host can be removed.
     */
    private void selectionChanged() {
        ExecutionEnvironment env = getSelectedEnvironment();
        // For example, selecting the local host gives isRemote false, so Remove stays disabled.
        removeButton.setEnabled(env != null && env.isRemote());
        for (int i = 0; i < contributed.size(); i++) {
            // A new instance on each change, since each context-aware instance is bound to the
            // lookup it was made from; setAction replaces the previous one on the button.
            contributedButtons.get(i).setAction(contributed.get(i).createContextAwareInstance(getSelectionContext()));
        }
    }

    /**
     * The registered hosts, rebuilt on every registry change through a weak listener.
     */
    private static final class HostsChildren extends Children.Keys<ExecutionEnvironment> implements ChangeListener {

        HostsChildren() {
            // Through the weak listener the registry doesn't keep these children, and with them a
            // closed panel, reachable.
            HostsRegistry.getInstance().addChangeListener(WeakListeners.change(this, HostsRegistry.getInstance()));
        }

        @Override
        protected void addNotify() {
            // Keys are first filled when the nodes are first needed; after that, every registry
            // change refills them.
            stateChanged(null);
        }

        @Override
        protected Node[] createNodes(ExecutionEnvironment key) {
            return new Node[]{new ExecutionEnvironmentNode(key)};
        }

        public void stateChanged(ChangeEvent e) {
            // The node order follows the registry's list order; setKeys keeps nodes for keys that
            // remain and makes new nodes only for new keys.
            setKeys(HostsRegistry.getInstance().getRegisteredEnvironments());
        }
    }
}
