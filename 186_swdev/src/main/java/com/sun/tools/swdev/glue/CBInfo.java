package com.sun.tools.swdev.glue;

import java.util.concurrent.Semaphore;

/**
 * One registered callback. It is either an event source watched by its own Waiter thread, or a
 * workproc with no source and no thread. The semaphore stops the Waiter from watching again until
 * its queued event is dispatched or cancelled.
 */
class
CBInfo
    implements Cancel
{
    // debugging
    private String[] stackTrace;
    private static final Object sync = new Object();
    /**
     * Records the creating thread's stack so showStack() can print it later. Runs only when
     * Log.Glue.cb_eof is set.
     */
    private void
    snapStack()
    {
	synchronized (sync) {
	    System.err.printf("CBInfo snap:::::::::: for %s\n", this);
	    StackTraceElement[] stack =
		Thread.currentThread().getStackTrace();
	    stackTrace = new String[stack.length];
	    for (int i = 0; i < stackTrace.length; i ++) {
		stackTrace[i] = stack[i].toString();
	    }
	    return;
	}
    }
    /**
     * Prints "No stack" when snapStack() never ran for this instance.
     */
    private synchronized void
    showStack()
    {
	synchronized (sync) {
	    System.err.printf("CBInfo stack:::::::::::::\n");
	    if (stackTrace == null) {
		System.err.printf("\tNo stack\n");
	    } else {
		for (int i = 0; i < stackTrace.length; i ++) {
		    System.err.printf("\t%2d %s\n", i, stackTrace[i]);
		}
	    }
	}
    }
    /*
     * A waiter - waiter objects do the blocking
     */
    class
    Waiter
	extends Thread
    {
	private int w_number;
	private EventQueue w_event_queue;
	private CBInfo w_cb;
	public
	Waiter(
	    CBInfo cb,
	    EventQueue event_queue,
	    int number
	)
	{
	    w_cb = cb;
	    w_event_queue = event_queue;
	    w_number = number;
	    setName("Waiter number " + number);
	    if (Log.Glue.notifier_impl) {
		System.out.println(name() + " created");
	    }
	}
	private String
	name()
	{
	    return getName();
	}
	public void
	run()
	{
	    if (Log.Glue.notifier_impl) System.out.println(
		name() + " started"
	    );
	    // Each pass waits for input, queues this CBInfo, then blocks until told the event is done.
	    // EOF, an interrupt or an interrupted wait ends the loop.
	    boolean done = false;
	    while (! done) {
		if (isInterrupted()) {
		    if (Log.Glue.notifier_impl) System.out.println(
			name() + " interrupted 1"
		    );
		    break;
		}
		/*
		 * It is here that this waiter competes with an event handler
		 * for exclusive access to the event source.  The event
		 * handler might be turning off the cb (thru
		 * NotifierImpl.turnoff) while this waiter here is turning it 
		 * on.
		 * what this lock really excludes is (presumably MT-safe)
		 * sections of waiting on events sources, on FALLOUT, 
		 * and turning events off  (the fallout case might be
		 * unecessary )
		 */
		synchronized (w_cb.cb_event_source) {
		    /*
		     * Wait for event
		     *
		     * The implementation of this call prevents its being 
		     * changed before it returns ...
		     */
		    if (Log.Glue.notifier_impl) System.out.println(
			name() + " waitForInput ..."
		    );
		    if (! w_cb.cb_event_source.waitForInput()) {
			if (Log.Glue.notifier_impl) System.out.println(
			    name() + " got EOF"
			);
			/*
			 * We got an EOF
			 */
			break;
		    } else {
			if (Log.Glue.cb_eof &&
			    w_cb.cb_event_source.detectedEof()) {
			    showStack();
			}
		    }
		    // Checked again after waitForInput(), since safe_delete() may have interrupted this
		    // thread during the wait.
		    if (isInterrupted()) {
			if (Log.Glue.notifier_impl) System.out.println(
			    name() + " interrupted 2"
			);
			break;
		    }
		    // Hands the source this CBInfo as its Cancel before queueing. removeCancel() undoes it
		    // once the event is done.
		    w_cb.cb_event_source.setCancel(w_cb);
		    /* 
		     * watch it ... a cancel can arrive before this place,
		     * so the cancelled flag is cleared for this new event
		     */
		    w_cb.cb_cancelled = false;
		    /*
		     * put this event in the queue for the event loop's
		     * callback thread to collect
		     */
		    if (Log.Glue.notifier_impl) System.out.println(
			name() + " putting CBInfo in queue"
		    );
		    if (! w_event_queue.put(w_cb)) {
			/*
			 * queue has been shut down, stop this thread
			 */
			break;
		    }
		} /* synchronized waiter's event source  */
		try {
		    /*
		     * Wait for event to be handled by callback thread
		     *
		     * Note that this is NOT under the synchronize block
		     */
		    if (Log.Glue.notifier_impl) System.out.println(
			name() + " waitTilDone ..."
		    );
		    // Done outside the source lock so the event handler can take that lock while this
		    // thread is blocked.
		    w_cb.waitTilDone();

		    // Locked on w_cb because real_delete() nulls cb_event_source under the same lock.
		    synchronized (w_cb) {
			if (w_cb.cb_event_source != null) {
			    w_cb.cb_event_source.removeCancel();
			}
		    }
		} catch (InterruptedException x) {
		    if (Log.Glue.notifier_impl) System.out.println(
			name() + " interrupted 3"
		    );
		    break;
		}
	    }
	    if (Log.Glue.notifier_impl) System.out.println(
		name() + " exiting"
	    );
	}
    }
    Waitable
    event_source()
    {
	return cb_event_source;
    }
    /**
     * Used only to number the Waiter thread names.
     */
    static int nwaiter = 0;
    CBInfo(
	Waitable src,		// null for a workproc
	NotifierListener sink,
	EventQueue event_queue
    )
    {
	if (Log.Glue.cb_eof) {
	    snapStack();
	}
	//
	cb_event_source = src;
	cb_event_sink = sink;
	cb_event_queue = event_queue;
	if (cb_event_source == null) {
	    // workproc
	    cb_is_workproc = true;
	}
	if (src == null) {
	    cb_thread = null;
	} else {
	    // The Waiter starts watching at once, before the constructor returns.
	    cb_thread = new Waiter(this, event_queue, nwaiter++);
	    cb_thread.start();	// should wait for cb_thread to start ? 
	}
    }
    /*
     * This cancel is a silent one -- undoing a turnon  ...
     *
     * In the context of the desynced glue
     */
    public void
    cancel()
    {
	// An entry still in the queue is removed and its Waiter released, so it is not left waiting
	// for a dispatch that will never come. The flag makes dispatch() drop an entry already taken
	// off the queue.
	if (Log.Glue.notifier_impl)
	   System.out.println("CBInfo.cancel()");
	cb_cancelled = true;
	if (cb_event_queue.remove(this)) {
            if (Log.Glue.notifier_impl) System.out.println(
		"CBInfo.cancel() calling notifyDone()"
	    );
	    notifyDone();
	}
    }
    void
    notifyDone()
    {
	sem.release();
    }
    private void
    waitTilDone()
	throws InterruptedException
    {
	sem.acquire();
    }
    /**
     * Starts with no permits, so each acquire() in waitTilDone() needs one notifyDone().
     */
    private Semaphore sem = new Semaphore(0);

    //
    // instance data
    //
    private Waitable cb_event_source; // for async glue
    private NotifierListener cb_event_sink;  // for sync glue
    private EventQueue /* common */ cb_event_queue; // for async glue
    private boolean cb_is_workproc;
    // to avoid race conditions when the ev.source is deleted, while
    // it is waiting on the event_queue semaphore
    private boolean cb_deleted;
    private Thread cb_thread; // only for timeouts and rawinputs
    private volatile boolean cb_cancelled; 	// set by cancel(), cleared by Waiter

    //
    // dispatches callback - called from NotifierImpl.check_events()
    // which is presumably called from the event_loop...
    //
    void
    dispatch()
    {
	// Entries queued before cancel() or safe_delete() are dropped here and never reach the sink.
	if (cb_cancelled) 	// see race condition in class Waiter
	{ 
	    return;
	}
	if (cb_deleted)		// see race condition in class Waiter
	{
	    return;
	}
	if (cb_is_workproc) {
	    cb_event_sink
		.cb_workproc();
	} else {
	    cb_event_sink
		.cb_message(
		    cb_event_source
		);
	}
    }
    //
    // deletes without violating workproc protocol
    //
    void
    safe_delete()
    {
	if (Log.Glue.notifier)
		System.out.printf("CBInfo.safe_delete()\n");
	// Set first so dispatch() ignores entries still in the queue.
	cb_deleted = true;
	// Workprocs have no source and no Waiter thread, so there is nothing to close or interrupt.
	if (cb_event_source != null) {
	    try {
		cb_event_source.close();

	    } catch (Exception x) {
		if (Log.Glue.notifier_impl)
		    System.out.printf(
			"CBInfo.safe_delete() close failed:\n%s\n", x
		    );
	    }
	    if (Log.Glue.notifier_impl)
		System.out.printf(
		    "CBInfo.safe_delete() interrupting waiter %s\n",
		    cb_thread.toString()
		);
	    // Close errors are only logged, so the Waiter is interrupted in either case.
	    cb_thread.interrupt();
	}
	cb_thread = null;
    }
    //
    // drops the event source of a deleted callback
    //
    synchronized void
    real_delete()
    {
	// Valid only after safe_delete(). A failed assertion goes to GErr.panic.
	GErr.ASSERT("deleted()", deleted());
	cb_event_source = null;
    }
    /**
     * A callback without a sink counts as fallout.
     */
    boolean
    is_fallout()
    {
	return cb_event_sink == null;
    }
    boolean
    deleted()
    {
	return cb_deleted;
    }
}
