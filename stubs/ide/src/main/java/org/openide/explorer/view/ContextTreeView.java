// Stand-in of the IDE host's API: a tree of the folders (non-leaf nodes) only; its selection is the explored context.
package org.openide.explorer.view;

import java.beans.PropertyVetoException;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class ContextTreeView extends TreeView {

    public ContextTreeView() {
    }

    @Override
    protected NodeTreeModel createModel() {
        NodeTreeModel m = new NodeTreeModel();
        m.leavesHidden = true;
        return m;
    }

    /** The one selected folder becomes the explored context. */
    @Override
    protected void selectionChanged(Node[] nodes, ExplorerManager em) throws PropertyVetoException {
        if (nodes.length == 1) {
            em.setExploredContext(nodes[0]);
        }
    }
}
