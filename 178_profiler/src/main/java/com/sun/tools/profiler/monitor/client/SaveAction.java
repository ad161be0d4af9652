package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;

/** Moves the selected current transactions to the saved ones. */
public class SaveAction extends TransactionAction {

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length > 0;
    }

    protected void performAction(Node[] nodes) {
        transactionView.saveTransaction(nodes);
    }
}
