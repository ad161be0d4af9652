package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** Moves the selected current transactions to the saved ones. */
public class SaveAction extends NodeAction {

    private static TransactionView transactionView = null;

    public static void setTransactionView(TransactionView tv) {
        transactionView = tv;
    }

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length > 0;
    }

    protected void performAction(Node[] nodes) {
        transactionView.saveTransaction(nodes);
    }

    public String getName() {
        return NbBundle.getMessage(SaveAction.class, "MON_SaveAction");
    }

    public HelpCtx getHelpCtx() {
        return transactionView.getHelpCtx();
    }
}
