// Stand-in of the IDE host's API: a combo box of the explored context's children; the chosen one is the selection.
package org.openide.explorer.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class ChoiceView extends JComboBox<Node> {

    private final transient ManagerHook hook;
    private boolean syncing;

    public ChoiceView() {
        PropertyChangeListener managerListener = e -> {
            if (ExplorerManager.PROP_EXPLORED_CONTEXT.equals(e.getPropertyName())) {
                fill();
            } else if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
                selectFromManager();
            }
        };
        hook = new ManagerHook(this, managerListener, this::fill);
        setRenderer(NodeRenderer.list());
        addActionListener(e -> {
            Node n = (Node) getSelectedItem();
            if (!syncing && hook.manager != null && n != null) {
                try {
                    hook.manager.setSelectedNodes(new Node[] {n});
                } catch (PropertyVetoException ex) {
                    selectFromManager();
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (hook.attach()) {
            fill();
        }
    }

    private void fill() {
        syncing = true;
        try {
            setModel(new DefaultComboBoxModel<>(hook.exploredChildren().toArray(new Node[0])));
        } finally {
            syncing = false;
        }
        selectFromManager();
    }

    private void selectFromManager() {
        Node[] sel = hook.manager.getSelectedNodes();
        syncing = true;
        try {
            setSelectedItem(sel.length == 1 ? sel[0] : null);
        } finally {
            syncing = false;
        }
    }
}
