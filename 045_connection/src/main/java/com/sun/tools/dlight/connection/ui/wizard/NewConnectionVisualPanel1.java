/*
 * Builds the first wizard step's form: a host field, a port field and a list of neighbouring
 * hosts. Every edit to either text field, and each new selection in the list, is reported to the
 * ChangeListener passed to the constructor, which then reads getHost and getPort. Choosing a host
 * in the list fills the host field with the node's display name and sets the port to 22 when that
 * host accepts SSH, or clears it otherwise. The panel listens to the list's explorer manager only
 * while displayable, registering in addNotify and unregistering in removeNotify.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import com.sun.tools.dlight.connection.hosts.NeighbourHost;
import com.sun.tools.dlight.connection.hosts.NeighbourHostNode;
import com.sun.tools.dlight.connection.ui.NetworkNeighbourhoodList;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class NewConnectionVisualPanel1 extends JPanel implements PropertyChangeListener {

    private final NetworkNeighbourhoodList networkNeighbourhoodList;
    /**
     * Last node copied into the text fields; it is compared by display name so that reselecting
     * the same host does not overwrite what the user typed since.
     */
    private Node selectedNode = null;
    /**
     * Notified on each edit; may be null, in which case changes are not reported.
     */
    private final ChangeListener listener;

    public NewConnectionVisualPanel1(ChangeListener listener) {
        // Must run first, because the fields it creates are used by the lines below.
        initComponents();

        this.listener = listener;
        networkNeighbourhoodList = new NetworkNeighbourhoodList();
        serversListPanel.add(networkNeighbourhoodList, BorderLayout.CENTER);

        DocumentListener dl = new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                fireChange();
            }

            public void removeUpdate(DocumentEvent e) {
                fireChange();
            }

            public void changedUpdate(DocumentEvent e) {
                fireChange();
            }
        };

        // Both fields share one listener, so typing in either one reports a change.
        textHost.getDocument().addDocumentListener(dl);
        textPort.getDocument().addDocumentListener(dl);

        // Set after the listeners are attached, so the default port triggers a change notification
        // right away.
        textPort.setText(Integer.toString(22));
    }

    private void fireChange() {
        if (listener != null) {
            // Passes null instead of a ChangeEvent, so listeners must not rely on the event
            // argument.
            listener.stateChanged(null);
        }
    }

    /**
     * Returns null when the text is not a whole number, e.g. empty text or "22a"; no range check
     * happens here, so "0" or "-1" come back as 0 and -1.
     */
    Integer getPort() {
        Integer port = null;
        try {
            port = Integer.parseInt(textPort.getText());
        } catch (NumberFormatException e) {
        }
        return port;
    }

    /**
     * Returned exactly as typed, without trimming.
     */
    String getHost() {
        return textHost.getText();
    }

    @Override
    public void addNotify() {
        // Selection events are received only while the panel is displayable; removeNotify undoes
        // this registration.
        super.addNotify();
        ExplorerManager mgr = networkNeighbourhoodList.getExplorerManager();
        mgr.addPropertyChangeListener(this);
    }

    @Override
    public String getName() {
        return loc("NewConnectionWizard.Step1.Title");
    }

    @Override
    public void removeNotify() {
        // Unregisters before the superclass teardown, mirroring the order in addNotify.
        ExplorerManager mgr = networkNeighbourhoodList.getExplorerManager();
        mgr.removePropertyChangeListener(this);
        super.removeNotify();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        textHost = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        serversListPanel = new javax.swing.JPanel();
        textPort = new com.sun.tools.dlight.connection.ui.wizard.PortTextField();

        jLabel1.setLabelFor(textHost);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel1.class, "NewConnectionVisualPanel1.jLabel1.text")); // NOI18N

        jLabel2.setLabelFor(textPort);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel1.class, "NewConnectionVisualPanel1.jLabel2.text")); // NOI18N

        jLabel3.setLabelFor(serversListPanel);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel1.class, "NewConnectionVisualPanel1.jLabel3.text")); // NOI18N

        // BorderLayout lets the neighbour list added in the constructor at CENTER fill the
        // container.
        serversListPanel.setLayout(new java.awt.BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Host label, host field, port label and a narrow port field share one row, with the
        // neighbour list stretching below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(serversListPanel, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textHost, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textPort, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel3))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(textPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addComponent(serversListPanel, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only selection changes matter; other explorer manager properties are ignored.
        if ("selectedNodes".equals(evt.getPropertyName())) {
            Node[] nodes = networkNeighbourhoodList.getExplorerManager().getSelectedNodes();
            // An emptied selection leaves the fields and selectedNode unchanged.
            if (nodes.length > 0) {
                // Only the first selected node is used, and it is treated as a NeighbourHostNode.
                NeighbourHostNode node = (NeighbourHostNode) nodes[0];
                // Example: selecting host A, typing a port, then selecting A again keeps the typed
                // port, while selecting B replaces both fields.
                if (selectedNode == null || !selectedNode.getDisplayName().equals(node.getDisplayName())) {
                    selectedNode = node;
                    textHost.setText(node.getDisplayName());
                    NeighbourHost host = node.getLookup().lookup(NeighbourHost.class);
                    // Cleared for non-SSH hosts, so getPort returns null until the user types a
                    // port.
                    textPort.setText(host.acceptsSSH() ? "22" : "");
                    // The setText calls already fire document events, but the first of them fires
                    // while the port still holds its old value; this call notifies once more after
                    // both fields hold their new values.
                    fireChange();
                }
            }
        }
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel serversListPanel;
    private javax.swing.JTextField textHost;
    private com.sun.tools.dlight.connection.ui.wizard.PortTextField textPort;

    /**
     * Resolves a key from this class's bundle, filling in any params.
     */
    private static String loc(String key, String... params) {
        return NbBundle.getMessage(NewConnectionVisualPanel1.class, key, params);
    }
}
