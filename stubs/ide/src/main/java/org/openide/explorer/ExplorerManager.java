// Stand-in of the IDE host's API: the shared state of explorer views: root, explored context and selection.
package org.openide.explorer;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import org.openide.nodes.Children;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;

public final class ExplorerManager implements Serializable {

    public static final String PROP_ROOT_CONTEXT = "rootContext";
    public static final String PROP_EXPLORED_CONTEXT = "exploredContext";
    public static final String PROP_SELECTED_NODES = "selectedNodes";

    /** A component that holds an explorer manager for the views inside it. */
    public interface Provider {
        ExplorerManager getExplorerManager();
    }

    private Node root = new AbstractNode(Children.LEAF);
    private Node explored = root;
    private Node[] selected = new Node[0];
    private final transient PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final transient VetoableChangeSupport vetoes = new VetoableChangeSupport(this);

    public ExplorerManager() {
    }

    public static ExplorerManager find(Component comp) {
        for (Component c = comp; c != null; c = c.getParent()) {
            if (c instanceof Provider) {
                return ((Provider) c).getExplorerManager();
            }
        }
        return new ExplorerManager();
    }

    public Node getRootContext() {
        return root;
    }

    public void setRootContext(Node value) {
        Node old = root;
        // A null root gives a new empty leaf node here, unlike the platform's ExplorerManager,
        // which throws IllegalArgumentException for a null root context.
        root = value == null ? new AbstractNode(Children.LEAF) : value;
        support.firePropertyChange(PROP_ROOT_CONTEXT, old, root);
        setExploredContext(root);
    }

    public Node getExploredContext() {
        return explored;
    }

    public void setExploredContext(Node value) {
        setExploredContext(value, new Node[0]);
    }

    public void setExploredContext(Node value, Node[] selection) {
        Node old = explored;
        explored = value;
        if (old != value) {
            support.firePropertyChange(PROP_EXPLORED_CONTEXT, old, value);
        }
        try {
            setSelectedNodes(selection);
        } catch (PropertyVetoException e) {
            // the old selection stays
        }
    }

    public Node[] getSelectedNodes() {
        return selected.clone();
    }

    public void setSelectedNodes(Node[] value) throws PropertyVetoException {
        Node[] v = value == null ? new Node[0] : value.clone();
        if (Arrays.equals(v, selected)) {
            return;
        }
        vetoes.fireVetoableChange(PROP_SELECTED_NODES, selected, v);
        Node[] old = selected;
        selected = v;
        support.firePropertyChange(PROP_SELECTED_NODES, old, v);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetoes.addVetoableChangeListener(l);
    }
}
