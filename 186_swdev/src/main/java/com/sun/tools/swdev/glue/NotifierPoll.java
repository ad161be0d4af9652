package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The Notifier implementation that uses a select/sleep loop.
 *
 * Public methods can be called by client threads for all
 * Notifier methods.
 * The event dispatch loop can only be called from the thread constructing
 * the Notifier.
 */
public class NotifierPoll implements Notifier {


	/**
	 * A null sink marks the fallout callback, and only one may be registered. A source whose old
	 * entry is marked deleted but not yet purged may register again; a second live entry for the
	 * same source is fatal.
	 */
	public synchronized void cb_register(Waitable src, NotifierListener sink) {
		if (Log.Glue.notifier)
			System.out.println(name() + "\tcb_register " + p_nreg);

		// can only register a single fallout at this time ...
		if (sink == null) {
			if (p_nfallout > 0) {
				GErr.fatal("NotifierPoll.cb_register(): can only " +
					"register 1 fallout callback");
			}
			p_nfallout += 1;
		}

		CBInfo ci = cb_find(src);
		if (ci != null) {
			// An entry already marked deleted for the same source is
			// purged before the new one is added; a live one is an error.
			if (ci.deleted()) {
				if (Log.Glue.notifier)
					System.out.println(name() + "\tdeleting CB");
				n_cb.remove(ci);
				ci.real_delete();
			}
			else {
				GErr.fatal("NotifierPoll.cb_register(): dup callback " +
					"for Waitable " + src);
			}
		}

		// The entry shares event_queue, so events for this source come back through dispatch().
		CBInfo cb = new CBInfo(src, sink, event_queue);
		n_cb.add(cb);

		p_nreg += 1;
	}

	public synchronized void cb_deregister(Waitable src) {
		if (Log.Glue.notifier)
			System.out.println(name() + "\tcb_deregister " + p_nreg);

		CBInfo ci = cb_find(src);
		if (ci == null) {
			GErr.warn("NotifierPoll.cb_deregister(): no match for " + src);
		}
		if (Log.Glue.notifier_impl && ci != null) {
			System.out.printf("NotifierPoll.cb_deregister(): ci.deleted %s\n",
				ci.deleted());
		}
		// Deregistering only marks the entry deleted. It leaves n_cb after its next dispatch or on
		// re-registration. The deleted check keeps a repeated call from lowering the counts twice.
		if (ci!=null && !ci.deleted()) {
			if (ci.is_fallout()) {
				p_nfallout--;
				GErr.ASSERT("p_nfallout >= 0", p_nfallout >= 0);
			}
			ci.safe_delete();
			p_nreg -= 1;
		}
		GErr.ASSERT("p_nreg >= 0", p_nreg >= 0);
	}


	private synchronized void wp_dispatch()
	{
	    ListIterator iter = new LinkedList(n_wp).listIterator();
	    while (iter.hasNext()) {
		CBInfo cb = (CBInfo) iter.next();
		if (!cb.deleted()) {
		    invoke(cb);
		}
	    }
	}

	public synchronized Object wp_register(NotifierListener sink) {
		CBInfo wp = new CBInfo(null, sink, null);
	    n_wp.add(wp);
	    return wp;
	}

	/**
	 * The entry stays in n_wp and is only skipped by wp_dispatch() from now on.
	 */
	public void wp_deregister(Object cookie) {
		CBInfo cb = (CBInfo) cookie;
	    cb.safe_delete();
	}


    /**
     * Subclasses can override this method to redirect invocation of
     * the listener.  For example, the NotifierSwing uses this to
     * transfer the call to the Swing methods.
     */
    void invoke(CBInfo cb)
    {
		cb.dispatch();
    }
	
	private String name()
    {
	return "Notifier " + Thread.currentThread().getName();
    }

	
	/**
	 * Return false if the notifier is
	 * done and no more callbacks are registered.
	 */
	public boolean dispatch()
    {
		if (Log.Glue.notifier)
			System.out.println(name() + " dispatch()");
		
		if (done()) {
			if (Log.Glue.notifier)
				System.out.println(name() + "\treturn because of done()");
			return false;
		}
		
		wp_dispatch();
	
		//
		// Before going to sleep, check if the notifier has been
		// told to halt, which might have happened in a workproc
		//
		if (done()) {
			if (Log.Glue.notifier)
				System.out.println(name() + "\treturn because of done() 2");
			return false;
		}

		if (Log.Glue.notifier)
			System.out.println(name() + "\tGetting CBInfo from queue ...");
	
		// A null result means there is nothing to invoke, and the caller is told to keep looping.
		CBInfo cb = event_queue.iget();
	
		if (cb == null) {
			if (Log.Glue.notifier)
				System.out.println(name() + "\treturn because of null cb");
			return true;
		}
		// The fallout entry is not invoked. It is held so that loop() stops, and its notifyDone()
		// is deferred until the next loop() entry.
		if (cb.is_fallout()) {
			fell_out = cb;
			if (Log.Glue.notifier)
				System.out.println(name() + "\treturn because of fallout cb");
			return true;
		}
		
		if (Log.Glue.notifier)
			System.out.println(name() + "\tinvoke() ...");
	
		invoke(cb);

		if (Log.Glue.notifier)
			System.out.println(name() + "\tnotifyDone() ...");

		// The listener may have deregistered itself while it ran, so the purge happens after
		// invoke() and before notifyDone().
		synchronized (this) {
			if (cb.deleted()) {
				if (Log.Glue.notifier)
					System.out.println(name() + "\tdeleting CB");
				n_cb.remove(cb);
				cb.real_delete();
			}
		}

		cb.notifyDone();

		if (Log.Glue.notifier)
			System.out.println(name() + "\treturn normally");

		return true;
    }



    public void loop()
    {
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.loop() enter: n_loop_level %d\n",
			    n_loop_level);
		
		// Re-entering the loop releases whoever was waiting on the pending fallout.
		if (fell_out()) {
			fell_out.notifyDone();
			fell_out = null;
		}
		
		// Loops nest. terminate() lowers n_loop_level, so only loops at or above the new level
		// exit. For example, with levels 1 and 2 running, one terminate() leaves level 1 running.
		n_loop_level += 1;
		int this_level = n_loop_level;
		
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.loop(): n_loop_level %d\n",
			    n_loop_level);
		
		while (!done() && n_loop_level >= this_level) {
			dispatch();
			if (fell_out())
				break;
		}

		// The level is restored from this_level rather than decremented. An early exit caused by
		// fallout or done() therefore cannot leave the count off.
		n_loop_level = this_level - 1;
	    GErr.ASSERT("n_loop_level >= 0", n_loop_level >= 0);
		
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.loop()  exit: n_loop_level %d\n",
			    n_loop_level);
    }




	
    public synchronized void terminate() {
		n_loop_level--;
	}
	
    /**
     * Start pipes for keep_alive().
     */
    private void startKeepAlive()
    {
        try {
        	n_keep_alive_pipe_0 = new PipedInputStream();
        	n_keep_alive_pipe_1 = new PipedOutputStream(n_keep_alive_pipe_0);
        }
        catch (IOException x) {
            GErr.fatal("NotifierPoll.<init>(): failed to create " +
            		   "keep_alive pipes" + x);
        }

        // The keep-alive pipe counts as one registration, so done() stays false while it is
        // registered.
        final WaitableInputStream waitable_pipe_0 =
	        new WaitableInputStream(n_keep_alive_pipe_0);

		// the listener deregisters waitable_pipe_0 when the pipe
		// is messaged with a byte having a value 1 and keep-alive is off
		cb_register(waitable_pipe_0, new NotifierListener() {
        	public void cb_workproc() {  }
        	public void cb_message(Waitable src) {
        		if (Log.Glue.notifier)
					System.out.printf("keep alive cb_message()\n");
        		int msg = 0;
                try {
                    msg = waitable_pipe_0.read();
                }
                catch (java.io.IOException x) {
                	GErr.fatal("NotifierPoll.cb_keepalive(): IOException " + x);
                }

				// A byte of 1 ends keep-alive only if keep_alive(false) still holds. If it was
				// turned back on before the byte was read, the byte is ignored.
				if (msg == 1) {
                	synchronized (n_keep_alive_lock) {
                    	if (!n_keep_alive) {
							if (Log.Glue.notifier)
								System.out.printf("keep alive going away ...\n");
	                        // Removing this registration can bring p_nreg to 0, which lets
	                        // dispatch() report done.
	                        cb_deregister(waitable_pipe_0);
	                        try {
		                        n_keep_alive_pipe_0.close();
		                        n_keep_alive_pipe_1.close();
                            }
                            catch (IOException x) { }
                            n_keep_alive_pipe_0 = null;
                            n_keep_alive_pipe_1 = null;
                    	}
                	}
				}
        	}
    	});

	}
	
	
    public void keep_alive(boolean v)
    {
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.keep_alive(%s)\n", v);

        synchronized (n_keep_alive_lock) {
            if (n_keep_alive == v)
                return;
                
            n_keep_alive = v;

			// if turn on:
			//	start via pipes
			// else
			//	turn off by writing a byte to the pipe
			if (n_keep_alive) {
				// A pipe that still exists is reused. This happens when keep-alive was turned off
				// and on again before the release byte was consumed.
				if (n_keep_alive_pipe_0 == null)
					startKeepAlive();
			}
			else
				release_dispatch((char)1);
    	}
    }



    public boolean keep_alive()
    {
        return n_keep_alive;
    }



    /**
     *  Release one dispatch by writing a single byte into the keep-alive pipe.
     */
    private void release_dispatch(char msg)
    {
        // This check runs only when assertions are enabled.
        assert(n_keep_alive_pipe_1 != null);
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.release_dispatch()\n");
            
        try {
			char c = msg;
            n_keep_alive_pipe_1.write(c);
        }
        catch (IOException x) {
            GErr.fatal("NotifierPoll.release_dispatch(): IOException" + x);
        }
    }



    /**
     * Returns true if the dispatch loop should terminate, i.e. when no
     * callbacks remain registered.
     */
    protected boolean done()
    {
    	// n_keep_alive is logged but not used here. Keep-alive acts only through its registration
    	// count.
    	boolean done = p_nreg <= 0;
		if (Log.Glue.notifier)
			System.out.printf("NotifierPoll.done(): n_keep_alive %s  p_nreg %d => %s\n",
			    n_keep_alive, p_nreg, done);
        return done;
    }
	

	private CBInfo cb_find(Waitable src)
	{
	    // Sources are matched by identity, not equals().
	    ListIterator iter = n_cb.listIterator();
	    while (iter.hasNext()) {
			CBInfo cb = (CBInfo) iter.next();
			if (cb.event_source() == src)
			    return cb;
	    }
	    
	    return null;
	}


	public boolean fell_out()
	{
		return fell_out != null;
	}

	public int nregistered()
	{
		return p_nreg;
	}

  /**
   * Track the thread that the notifier is associated with.  Returns true
   * if the current thread is that thread.
   */
  public boolean isNotifierThread()
  {
    assert(thread != null) : "Cannot call NotifierPoll.isNotifierThread() w/o first asigning a thread to it";
    return (thread == Thread.currentThread());
  }

  public void setThread(Thread thread)
  {
    assert(thread != null)  : "Cannot unset a notifiers thread";
    // The thread may be set once and never cleared.
    assert(this.thread == null)  : "Can oly set a Notifiers thread once";
    this.thread = thread;
  }

	private final LinkedList n_cb = new LinkedList();

	private final LinkedList n_wp = new LinkedList();
	private int p_nfallout;
	private int p_nreg;
	
	private int n_loop_level;

    private boolean n_keep_alive;
    private PipedInputStream n_keep_alive_pipe_0;
    private PipedOutputStream n_keep_alive_pipe_1;
    private final Object n_keep_alive_lock = new Object();
    
	private final EventQueue event_queue = new EventQueue();

	private CBInfo fell_out = null;
  private Thread thread;

};
