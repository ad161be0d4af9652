package com.sun.tools.swdev.glue;

// @attgroup: Glue
// 
// class CBInfo:  bookkeeping for a callback to be made by some glue object
//
//  Potential testing problems:
//
//	* we are potentially hazarding a lot of operating system
//	  resources because we have potentially many threads, many
//	  unix domain sockets, etc.
//
//	* souce compatibility -- will the API survive the great
//	  content mix to come? (this is a dp_ hazard but the problems
//	  lie in glue-like directories like dp_dispatch and dp_msg so
//	  I will make the same mistakes here that dp had made, hopefully
//	  later versions of dp ( and we pick up the outside bugs
//	  because we are using dp's glue ) can get it right.)
//		
//	* This interface may be signed but this impl has not done due
//	  diligence.. namely error handling is not all there.

class 	CBInfo
implements Cancel {

	/**
	 * One thread per CBInfo that has a source. Each pass waits for input, queues this CBInfo and
	 * then blocks on the semaphore, so a CBInfo is queued at most once at a time.
	 */
	static class Waiter		extends Thread {
		private int		w_number;
		private EventQueue	w_event_queue;
		private CBInfo		w_cb;

                private String name() {
                        return Thread.currentThread().getName();
                }
		public Waiter (CBInfo cb, EventQueue event_queue, int number) {
			w_cb = cb;
			w_event_queue = event_queue;
			w_number = number;
			setName("Waiter number " + number);
		}

		public void	run() {
		    	for (boolean done = false; !done && !isInterrupted();) {
				// Sync:  method this.delete synchronizes on
				// this, must make sure the following is queue 
				// then cancel or cancel then queue.
				// Then cancel can post to the CBInfo's 
				// semaphore so its safe to delete

				synchronized (w_cb.cb_event_source) {
				    	if (NotifierPoll.debug)
						System.out.println(name() +
							   " waitForInput ...");
					// A false return ends the thread for good; no later input on this source is
					// watched.
					if (!w_cb.
						    cb_event_source.
						    waitForInput()){
						return;
					
					}

					if (isInterrupted())
						return;

					// Cancel is registered and the flag cleared under the source's lock, before
					// queuing, so a cancel arriving from now on finds the entry in the queue.
					w_cb.cb_event_source.
						setCancel(w_cb);
					w_cb.cb_cancelled = false;


				    	if (NotifierPoll.debug)
						System.out.println(name() +
						 " putting CBInfo in queue");
					
					if (!w_event_queue.
							put(w_cb))
						return;
					
				}
				try {
				    	if (NotifierPoll.debug)
						System.out.println(name() +
							   " waitTilDone ...");
					// Returns only after notifyDone, called either after dispatch or by cancel
					// when it pulls the entry out of the queue.
					w_cb.waitTilDone();
					// Same lock as real_delete, which nulls cb_event_source.
					synchronized (w_cb) {
						if (w_cb.cb_event_source !=
							null)
							w_cb.
							  cb_event_source.
							  removeCancel();
					}
				}  catch (InterruptedException x) {
					return;
				}
			}	
		}
	}

	public Waitable	event_source() { return cb_event_source; }

	static int nwaiter = 0;

	/**
	 * A null source means a workproc: no Waiter is started and dispatch calls cb_workproc instead
	 * of cb_message.
	 */
	public CBInfo (Waitable src, NotifierListener sink, EventQueue event_queue) {
		cb_event_source = src;
		cb_event_sink = sink;
		cb_event_queue = event_queue;

		// If no source then we better be vague and assume its a wp
		if (cb_event_source == null) {
			cb_is_workproc = true;
		}
		if (src == null)
			cb_thread = null;
		else {
			cb_thread = new Waiter(this, 
			   cb_event_queue,
			   nwaiter++);
			cb_thread.start();
		}
	}

	/**
	 * If remove succeeds the entry will never be dispatched, so cancel releases the Waiter itself.
	 * The flag turns a later dispatch of this entry into a no-op.
	 */
	public void cancel() {
		// handle race condition between cancel and notify on
		// same CBInfo
		if (cb_event_queue.remove(this)) {
			notifyDone();
		}
		cb_cancelled = true;
	}


	public void notifyDone() {
		sem.release();

	}
	private void waitTilDone()
	throws InterruptedException {
		sem.acquire();
	}
	/**
	 * Zero permits, so waitTilDone blocks until the first notifyDone.
	 */
	private Semaphore	sem = new Semaphore(0);

	private Waitable		cb_event_source;
	private NotifierListener	cb_event_sink;
	private EventQueue		cb_event_queue;
	private boolean			cb_is_workproc;
	private boolean			cb_deleted;
	private Thread			cb_thread;
	private boolean			cb_cancelled;

	public void dispatch() {
		// cancel's race condition between remove and delete
		if (cb_cancelled)
			return;

		if (cb_is_workproc)
			cb_event_sink.cb_workproc();
		else
			cb_event_sink.cb_message(cb_event_source);
	}

	/**
	 * Interrupts the Waiter and closes the source to wake it; close errors are ignored.
	 * cb_event_source stays set until real_delete.
	 */
	public void	safe_delete()
	{
		// Thread interrupt
		if (cb_event_source != null) {

			cb_thread.interrupt();
			try {
				cb_event_source.close();

			} catch (Exception x) {
			}
		}
		cb_deleted = true;
		cb_thread = null;

	}

	/**
	 * Precondition: safe_delete has run, else the assert throws GlueException.
	 */
	public synchronized void	real_delete()
	{
		GErr.ASSERT("deleted()", deleted());
		cb_event_source = null;
	}


	public boolean	is_fallout() {
		return (cb_event_sink == null);
	}

	public boolean	deleted() {
		return cb_deleted;
	}
}
// end of CBInfo.java
