package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** Shows the selected transaction's data in the transaction view. */
public class DisplayAction extends NodeAction {

    private static TransactionView transactionView = null;

    public static void setTransactionView(TransactionView tv) {
        transactionView = tv;
    }

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length == 1;
    }

    protected void performAction(Node[] nodes) {
        transactionView.displayTransaction(nodes[0]);
    }

    public String getName() {
        return NbBundle.getMessage(DisplayAction.class, "MON_DisplayAction");
    }

    public HelpCtx getHelpCtx() {
        return transactionView.getHelpCtx();
    }
}
