package com.sun.tools.profiler.monitor.client;

import java.util.EventListener;

/** Told by the Controller of each transaction added to or removed from the current ones. */
public interface TransactionListener extends EventListener {

    void transactionAdded(TransactionEvent e);

    void transactionRemoved(TransactionEvent e);
}
