// Stand-in of the IDE host's API: renames the one activated node, asking the user for the new name.
package org.openide.actions;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RenameAction extends NodeAction {

    @Override
    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length == 1 && activatedNodes[0].canRename();
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        Node n = activatedNodes[0];
        NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine("New name:", "Rename " + n.getDisplayName());
        d.setInputText(n.getName());
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION && !d.getInputText().equals(n.getName())) {
            try {
                n.setName(d.getInputText());
            } catch (IllegalArgumentException e) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
            }
        }
    }

    @Override
    public String getName() {
        return "Re&name...";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(RenameAction.class);
    }
}
