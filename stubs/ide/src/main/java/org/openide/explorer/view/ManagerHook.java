// Stand-in of the IDE host's API: ties a view to the explorer manager of its ancestors and, for the list views,
// to the children of the manager's explored context.
package org.openide.explorer.view;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.SwingUtilities;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeMemberEvent;

final class ManagerHook {

    private final Component owner;
    private final PropertyChangeListener listener;
    private final NodeAdapter childrenListener;
    ExplorerManager manager;
    Node shown;

    ManagerHook(Component owner, PropertyChangeListener listener, Runnable childrenChanged) {
        this.owner = owner;
        this.listener = listener;
        childrenListener = new NodeAdapter() {
            @Override
            public void childrenAdded(NodeMemberEvent ev) {
                SwingUtilities.invokeLater(childrenChanged);
            }

            @Override
            public void childrenRemoved(NodeMemberEvent ev) {
                SwingUtilities.invokeLater(childrenChanged);
            }
        };
    }

    /** Moves the listener to the manager of the owner's ancestors; true if that is another manager. */
    boolean attach() {
        ExplorerManager m = ExplorerManager.find(owner);
        if (m == manager) {
            return false;
        }
        if (manager != null) {
            manager.removePropertyChangeListener(listener);
        }
        manager = m;
        manager.addPropertyChangeListener(listener);
        return true;
    }

    /** The explored context's children; their changes are heard until the explored context changes. */
    List<Node> exploredChildren() {
        if (shown != null) {
            shown.removeNodeListener(childrenListener);
        }
        shown = manager.getExploredContext();
        if (shown == null) {
            return new ArrayList<>();
        }
        shown.addNodeListener(childrenListener);
        return new ArrayList<>(Arrays.asList(shown.getChildren().getNodes()));
    }
}
