/*
 * Enabled with a transaction view and at least one selected node; after deleting through the
 * shared controller it blanks the view.
 */
package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.Node;

/** Deletes the selected transactions' records. */
public class DeleteAction extends TransactionAction {

    protected boolean enable(Node[] nodes) {
        return transactionView != null && nodes != null && nodes.length > 0;
    }

    protected void performAction(Node[] nodes) {
        MonitorAction.getController().deleteTransaction(nodes);
        transactionView.blank();
    }
}
