package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;

/** Shows the selected transaction's data in the transaction view. */
public class DisplayAction extends TransactionAction {

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length == 1;
    }

    protected void performAction(Node[] nodes) {
        transactionView.displayTransaction(nodes[0]);
    }
}
