// Stand-in of the IDE host's API: makes the popup menu of the selected nodes of a view.
package org.openide.explorer.view;

import java.awt.Component;
import javax.swing.JPopupMenu;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;

public class NodePopupFactory {

    public NodePopupFactory() {
    }

    public JPopupMenu createPopupMenu(int row, int column, Node[] selectedNodes, Component component) {
        return NodeOp.findContextMenu(selectedNodes);
    }
}
