// Stand-in of the IDE host's API: opens an explorer window rooted at the activated node.
package org.openide.actions;

import java.awt.BorderLayout;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class OpenLocalExplorerAction extends NodeAction {

    @Override
    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length == 1 && !activatedNodes[0].isLeaf();
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        ExplorerPanel p = new ExplorerPanel();
        p.add(new BeanTreeView(), BorderLayout.CENTER);
        p.getExplorerManager().setRootContext(activatedNodes[0]);
        p.setDisplayName(activatedNodes[0].getDisplayName());
        p.open();
        p.requestActive();
    }

    @Override
    public String getName() {
        return "&Explore from Here";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(OpenLocalExplorerAction.class);
    }
}
