// Stand-in of the IDE host's API: a combo box of the explored context's children; the chosen one is the selection.
package org.openide.explorer.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeMemberEvent;

public class ChoiceView extends JComboBox<Node> {

    private transient ExplorerManager manager;
    private transient Node shown;
    private boolean syncing;
    private final transient NodeAdapter childrenListener = new NodeAdapter() {
        @Override
        public void childrenAdded(NodeMemberEvent ev) {
            javax.swing.SwingUtilities.invokeLater(ChoiceView.this::fill);
        }

        @Override
        public void childrenRemoved(NodeMemberEvent ev) {
            javax.swing.SwingUtilities.invokeLater(ChoiceView.this::fill);
        }
    };
    private final transient PropertyChangeListener managerListener = e -> {
        if (ExplorerManager.PROP_EXPLORED_CONTEXT.equals(e.getPropertyName())) {
            fill();
        } else if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
            selectFromManager();
        }
    };

    public ChoiceView() {
        setRenderer(NodeRenderer.list());
        addActionListener(e -> {
            Node n = (Node) getSelectedItem();
            if (!syncing && manager != null && n != null) {
                try {
                    manager.setSelectedNodes(new Node[] {n});
                } catch (PropertyVetoException ex) {
                    selectFromManager();
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ExplorerManager m = ExplorerManager.find(this);
        if (m != manager) {
            if (manager != null) {
                manager.removePropertyChangeListener(managerListener);
            }
            manager = m;
            manager.addPropertyChangeListener(managerListener);
            fill();
        }
    }

    private void fill() {
        if (shown != null) {
            shown.removeNodeListener(childrenListener);
        }
        shown = manager.getExploredContext();
        syncing = true;
        try {
            DefaultComboBoxModel<Node> m = new DefaultComboBoxModel<>();
            if (shown != null) {
                shown.addNodeListener(childrenListener);
                for (Node n : shown.getChildren().getNodes()) {
                    m.addElement(n);
                }
            }
            setModel(m);
        } finally {
            syncing = false;
        }
        selectFromManager();
    }

    private void selectFromManager() {
        Node[] sel = manager.getSelectedNodes();
        syncing = true;
        try {
            setSelectedItem(sel.length == 1 ? sel[0] : null);
        } finally {
            syncing = false;
        }
    }
}
