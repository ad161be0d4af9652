/*
 * Ties an event source to a listener and delivers its events through a shared EventQueue. With no
 * source the callback is a workproc; with a source it is an input handler that registers itself as
 * the source's Cancel and starts its own Waiter thread. The Waiter loops: under the source's
 * monitor it waits for input and puts the callback on the queue, then blocks on a semaphore until
 * notifyDone() releases it, so it does not queue the callback again before then. dispatch() calls
 * the listener unless the callback was cancelled or deleted; safe_delete() stops the Waiter, and
 * real_delete() later drops the source.
 */
package com.sun.tools.swdev.glue;

import java.util.concurrent.Semaphore;

/** 
 * Information about workprocs and input handlers
 */
class CBInfo implements Cancel {

    /**
     * Runs until interrupted, until waitForInput() returns false, or until put() refuses the
     * callback; each pass hands the callback over once and then waits to be released.
     */
    class Waiter extends Thread {
	public Waiter(CBInfo cb, EventQueue event_queue, int number) {
	    w_cb = cb;
	    w_event_queue = event_queue;
	    w_number = number;
	    setName("Waiter number " + number);
	    if (Log.Glue.notifier_impl) {
		Log.println(name() + " created");
	    }
	}
	private String name() {
	    return getName();
	}
	@Override
	public void run() {
	    if (Log.Glue.notifier_impl) {
		Log.println(name() + " started");
	    }
	    boolean done = false;
	    while (!done) {
		if (this.isInterrupted()) {
		    if (Log.Glue.notifier_impl) {
			Log.println(name() + " interrupted 1");
		    }
		    break;
		}
                // Holding the source's monitor from waitForInput() through put() keeps other code
                // synchronized on the same source from running between input arriving and the
                // callback being queued.
                synchronized (w_cb.cb_event_source) {
                    if (Log.Glue.notifier_impl) {
                        Log.println(name() + " waitForInput ...");
                    }
                    if (!w_cb.cb_event_source.waitForInput()) {
                        if (Log.Glue.notifier_impl) {
                            Log.println(name() + " got EOF");
                        }
                        break;
                    }
                    if (Log.Glue.cb_eof && w_cb.cb_event_source.detectedEof()) {
                        showStack();
                    }
                    // Checked again because safe_delete() may interrupt while waitForInput()
                    // blocks; without this check a deleted callback could still be queued.
                    if (this.isInterrupted()) {
                        if (Log.Glue.notifier_impl) {
                            Log.println(name() + " interrupted 2");
                        }
                        break;
                    }
                    // Cleared before each put so that a cancel() from an earlier round does not
                    // make dispatch() drop this new input.
                    w_cb.cb_cancelled = false;
                    if (Log.Glue.notifier_impl) {
                        Log.println(name() + " putting CBInfo in queue");
                    }
                    if (!w_event_queue.put(w_cb)) {
                        break;
                    }
                }
                //-# At this point, wait for the event queue to use this cb
                try {
                    if (Log.Glue.notifier_impl) {
                        Log.println(name() + " waitTilDone ...");
                    }
		    // Blocks until notifyDone() releases a permit; an interrupt from safe_delete() arrives
		    // here as InterruptedException and ends the loop.
		    w_cb.waitTilDone();
		} catch (InterruptedException x) {
                    if (Log.Glue.notifier_impl) {
                        Log.println(name() + " interrupted 3");
                    }
		    break;
		}
	    }
	    if (Log.Glue.notifier_impl) {
		Log.println(name() + " exiting");
	    }
	}
	private int w_number;
	private EventQueue w_event_queue;
	private CBInfo w_cb;
    }

    Waitable event_source() { return cb_event_source; }
    
    /**
     * Used only to number Waiter thread names; it grows by one for each input handler created.
     */
    static int nwaiter = 0;

    CBInfo(Waitable src, NotifierListener sink, EventQueue event_queue) {
        if (Log.Glue.cb_eof) {
            snapStack();
        }
	cb_event_source = src;
	cb_event_sink = sink;
	cb_event_queue = event_queue;
	if (cb_event_source == null)
	    cb_is_workproc = true;
	else {
	    cb_is_workproc = false;
            cb_event_source.setCancel(this);
        }

	if (src == null)
	    cb_thread = null;
	else {
	    cb_thread = new Waiter(this, event_queue, nwaiter++);
	    cb_thread.start();
	}

    }

    /**
     * Sets the flag first so dispatch() drops the callback even if another thread is already
     * taking it off the queue. notifyDone() is called only when remove() found it still queued,
     * since then nothing will dispatch it and the Waiter would otherwise stay blocked.
     */
    @Override
    public void cancel() {
	if (Log.Glue.notifier_impl)
	    Log.println("CBInfo.cancel()");
        cb_cancelled = true;
	if (cb_event_queue.remove(this)) {
	    if (Log.Glue.notifier_impl)
		Log.println("CBInfo.cancel() calling notifyDone()");
	    notifyDone();			// not already dispatched
	}
    }

    void notifyDone() {
	sem.release();
    }

    private void waitTilDone() throws InterruptedException {
	sem.acquire();
    }

    /**
     * Starts with no permits, so waitTilDone() blocks until the first notifyDone().
     */
    private Semaphore sem = new Semaphore(0);
    private Waitable cb_event_source;
    private final NotifierListener cb_event_sink;
    private final EventQueue cb_event_queue;
    private final boolean cb_is_workproc;
    private boolean cb_deleted;
    private Thread cb_thread;
    private volatile boolean cb_cancelled;


    /**
     * A workproc's listener gets cb_workproc(); an input handler's listener gets cb_message() with
     * the source, so it can read the pending input.
     */
    void dispatch() {

	//-# If the work proc or input handler has been cancelled, return.

	if (cb_cancelled) {
	    if (Log.Glue.notifier_impl)
		Log.printf("CBInfo.dispatch() cancelled\n");
	    return;
	}

	//-# If it has been deleted, return.

	else if (cb_deleted) {
	    if (Log.Glue.notifier_impl)
		Log.printf("CBInfo.dispatch() deleted\n");
	    return;
	}

	if (Log.Glue.notifier_impl)
	    Log.printf("CBInfo.dispatch()\n");

	//-# Call it: a workproc without a source, or an input handler with one.

	if (cb_is_workproc)
	    cb_event_sink.cb_workproc();
	else
	    cb_event_sink.cb_message(cb_event_source);

    }

    /**
     * <pre>
     * Mark this callback as deleted, close its event source and
     * interrupt its waiter thread.
     * </pre>
     */
    void safe_delete() {
	if (Log.Glue.notifier)
	    Log.printf("CBInfo.safe_delete()\n");
	cb_deleted = true;
	// Workprocs have no source and no Waiter, so only input handlers are closed and interrupted; a
	// failed close is logged and the interrupt still happens.
	if (cb_event_source != null) {
	    try {
		cb_event_source.close();
	    } catch (Exception x) {
		if (Log.Glue.notifier_impl)
		    Log.printf("CBInfo.safe_delete() close failed:\n%s\n", x);
	    }
	    if (Log.Glue.notifier_impl)
		Log.printf("CBInfo.safe_delete() interrupting waiter %s\n", cb_thread.toString());
	    cb_thread.interrupt();
	}
	cb_thread = null;
    }

    /**
     * <pre>
     * Drop the event source of a callback already marked as deleted.
     * </pre>
     */
    synchronized void real_delete() {
	// Must come after safe_delete(), or the assertion fails.
	GErr.ASSERT("deleted()", deleted());
	cb_event_source = null;
    }

    /**
     * True for a callback built without a listener.
     */
    boolean is_fallout() {
	return cb_event_sink == null;
    }

    boolean deleted() {
	return cb_deleted;
    }

    //======== DEBUG ========

    private String[] stackTrace;

    /**
     * Records the constructing thread's stack as strings, so showStack() can later print where a
     * callback whose source hit EOF was created.
     */
    private void snapStack() {
        synchronized (sync) {
            System.err.printf("CBInfo snap:::::::::: for %s\n", this);
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            //-# The first frame is getStackTrace()
            stackTrace = new String[stack.length];
            for (int fx = 0; fx < stackTrace.length; fx++) {
                stackTrace[fx] = stack[fx].toString();
            }
        }
    }

    private synchronized void showStack() {
        synchronized (sync) {
            System.err.printf("CBInfo stack:::::::::::::\n");
            if (stackTrace == null) {
                System.err.printf("\tNo stack\n");
            } else {
                for (int fx = 0; fx < stackTrace.length; fx++) {
                    System.err.printf("\t%2d %s\n", fx, stackTrace[fx]);
                }
            }
        }
    }

    private static final Object sync = new Object();
}
