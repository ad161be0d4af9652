package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** Deletes the selected transactions' records. */
public class DeleteAction extends NodeAction {

    private static TransactionView transactionView = null;

    public static void setTransactionView(TransactionView tv) {
        transactionView = tv;
    }

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length > 0;
    }

    protected void performAction(Node[] nodes) {
        MonitorAction.getController().deleteTransaction(nodes);
        transactionView.blank();
    }

    public String getName() {
        return NbBundle.getMessage(DeleteAction.class, "MON_DeleteAction");
    }

    public HelpCtx getHelpCtx() {
        return transactionView.getHelpCtx();
    }
}
