package com.sun.tools.swdev.glue;

import java.util.LinkedList;

/**
 * Synchronized event queue
 */
class EventQueue {

    /**
     * True only if cb was queued and is now removed, meaning iget() had not yet taken it.
     */
    public synchronized boolean remove(CBInfo cb) {
	if (q_queue.size() == 0)
	    return false;
	return q_queue.remove(cb);
    }

    /**
     * Gets a single item from the event queue, blocking until one is there.
     */
    public synchronized CBInfo iget() {
        // Interrupts are swallowed; this keeps waiting until an item arrives.
        while (q_queue.size() == 0) {
            try {
                wait();
            } catch (InterruptedException _e) {
            }
        }
        return q_queue.removeFirst();
    }

    /**
     * Puts a callback on the queue, to be later removed by iget().
     */
    public synchronized boolean put(CBInfo cb) {
	// FIFO order; each put wakes one iget() waiter.
	q_queue.addLast(cb);
	notify();
	return true;
    }

    private final LinkedList<CBInfo> q_queue = new LinkedList<>();

}
