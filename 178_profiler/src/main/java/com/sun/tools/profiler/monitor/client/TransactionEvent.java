package com.sun.tools.profiler.monitor.client;

import java.util.EventObject;

/** A transaction added (the source is its node) or removed (the source is the removed nodes). */
public class TransactionEvent extends EventObject {

    public TransactionEvent(Object source) {
        super(source);
    }
}
