package com.sun.forte4j.j2ee.lib.actions;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.netbeans.api.javahelp.Help;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Displays help associated with current node.
 *
 */
public class NodeHelpAction extends NodeAction {

    // Public methods --------------------------------------------------

    /** No help context */
    public HelpCtx getHelpCtx() {
        return null;
    }

    /** Only allow help if exactly one node is selected.
     */
    public boolean enable (Node[] activatedNodes) {
        // Guards against a null array as well as multiple selection. performAction relies on this
        // to read nodes[0].
        return ((activatedNodes != null) && (activatedNodes.length == 1));
    }

    public void performAction(final Node[] nodes) {
        // Open help later on the AWT thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Help h = Lookup.getDefault().lookup(Help.class);
                h.showHelp(nodes[0].getHelpCtx());
            }
        });
    }

    public String getName() {
        return NbBundle.getMessage(NodeHelpAction.class, "LBL_Help");
    }

    /**
     * Menu item shown in the popup menu.
     */
    public JMenuItem getPopupPresenter() {
        JMenuItem menuItem = new JMenuItem(getName());
        // Registering this action as the listener makes a click on the item run the action.
        menuItem.addActionListener(this);
        return menuItem;
    }
}
