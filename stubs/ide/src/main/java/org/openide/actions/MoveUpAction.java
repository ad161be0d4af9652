// Stand-in of the IDE host's API: moves the activated node up among its siblings, through its parent's Index.
package org.openide.actions;

import org.openide.nodes.Index;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class MoveUpAction extends NodeAction {

    static Index index(Node[] nodes) {
        if (nodes == null || nodes.length != 1 || nodes[0].getParentNode() == null) {
            return null;
        }
        return nodes[0].getParentNode().getCookie(Index.class);
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        Index i = index(activatedNodes);
        return i != null && i.indexOf(activatedNodes[0]) > 0;
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        Index i = index(activatedNodes);
        i.moveUp(i.indexOf(activatedNodes[0]));
    }

    @Override
    public String getName() {
        return "Move &Up";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(MoveUpAction.class);
    }
}
