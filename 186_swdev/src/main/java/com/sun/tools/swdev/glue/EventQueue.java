package com.sun.tools.swdev.glue;

import java.util.LinkedList;

//
// The event queue used by CBInfo does not do any event processing, it
// just hands the CBinfo that is in the head of the list.  The CBinfo
// knows how to deal with fallout, tear down, on its own ...
//
// Can be multiple event_sources queueing events for multiple CBInfo... to a 
// (hopefully fast) event-queue

class
EventQueue
{
    public
    EventQueue()
    {
    }
    // emptys it out by remove, then possibly uses safe delete
    public synchronized boolean 
    remove(CBInfo x)
    {
	// Returns false when the entry is not queued, which tells cancel() whether to release the
	// Waiter.
	if (q_queue.size() == 0) {
	    return false;
	}
	return q_queue.remove(x);
    }
    private final LinkedList /* <CBInfo> */ q_queue =
	new LinkedList();
    public synchronized CBInfo
    iget(
    )
    {
	// Blocks until an entry exists. An interrupt does not end the wait.
	while (q_queue.size() == 0) {
	    try {
		wait();
	    } catch (InterruptedException x) {
	    }
	}
	return (CBInfo)q_queue.removeFirst();
    }
    public synchronized boolean
    put(
	CBInfo cb
    )
    {
	// Wakes one iget() caller. This always returns true.
	q_queue.addLast(cb);
	notify();
	return true;
    }
}
