/*
 * Edits the request of exactly one selected transaction, handing its node to the shared
 * transaction view.
 */
package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;

/** Opens the selected transaction's request for editing. */
public class EditReplayAction extends TransactionAction {

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length == 1;
    }

    protected void performAction(Node[] nodes) {
        transactionView.editTransaction(nodes[0]);
    }
}
