// Stand-in of the IDE host's API: shows the property sheet of the activated nodes in a dialog.
package org.openide.actions;

import java.awt.Dimension;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class PropertiesAction extends NodeAction {

    @Override
    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length > 0;
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        // Opens its own modal OK dialog with a fixed 400x300 sheet, where the IDE's action hands
        // the nodes to NodeOperation.showProperties.
        PropertySheet sheet = new PropertySheet();
        sheet.setNodes(activatedNodes);
        sheet.setPreferredSize(new Dimension(400, 300));
        String title = activatedNodes.length == 1 ? activatedNodes[0].getDisplayName() : "Properties";
        DialogDisplayer.getDefault().notify(new DialogDescriptor(sheet, title, true, new Object[] {DialogDescriptor.OK_OPTION},
                DialogDescriptor.OK_OPTION, DialogDescriptor.DEFAULT_ALIGN, null, null));
    }

    @Override
    public String getName() {
        return "P&roperties";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(PropertiesAction.class);
    }
}
