package com.sun.tools.profiler.monitor.client;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** An action on the transaction nodes of the transaction view, which performs it. */
abstract class TransactionAction extends NodeAction {

    static TransactionView transactionView = null;

    public static void setTransactionView(TransactionView tv) {
        transactionView = tv;
    }

    public String getName() {
        return NbBundle.getMessage(TransactionAction.class, "MON_" + getClass().getSimpleName());
    }

    public HelpCtx getHelpCtx() {
        return transactionView.getHelpCtx();
    }
}
