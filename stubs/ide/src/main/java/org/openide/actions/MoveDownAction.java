// Stand-in of the IDE host's API: moves the activated node down among its siblings, through its parent's Index.
package org.openide.actions;

import org.openide.nodes.Index;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class MoveDownAction extends NodeAction {

    @Override
    protected boolean enable(Node[] activatedNodes) {
        Index i = MoveUpAction.index(activatedNodes);
        if (i == null) {
            return false;
        }
        int at = i.indexOf(activatedNodes[0]);
        return at >= 0 && at < i.getNodesCount() - 1;
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        Index i = MoveUpAction.index(activatedNodes);
        i.moveDown(i.indexOf(activatedNodes[0]));
    }

    @Override
    public String getName() {
        return "Move &Down";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(MoveDownAction.class);
    }
}
