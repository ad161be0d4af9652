package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** Opens the selected transaction's request for editing. */
public class EditReplayAction extends NodeAction {

    private static TransactionView transactionView = null;

    public static void setTransactionView(TransactionView tv) {
        transactionView = tv;
    }

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length == 1;
    }

    protected void performAction(Node[] nodes) {
        transactionView.editTransaction(nodes[0]);
    }

    public String getName() {
        return NbBundle.getMessage(EditReplayAction.class, "MON_EditReplayAction");
    }

    public HelpCtx getHelpCtx() {
        return transactionView.getHelpCtx();
    }
}
