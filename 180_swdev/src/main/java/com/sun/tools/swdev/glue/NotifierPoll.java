package com.sun.tools.swdev.glue;

import java.util.LinkedList;
import java.util.ListIterator;

/* ***************************************
Notifier that maps Waitables to NotifierListeners through CBInfo
entries.  Ready CBInfo's are taken from an EventQueue and dispatched
one per call of dispatch(); work procs are run on every dispatch().

A previously registered callback is not necessarily still valid: any
callback might deregister some other, or many others.  Deregistration
therefore only marks the CBInfo deleted; it is removed for good after
its dispatch. */

public class NotifierPoll implements Notifier
{
    public NotifierPoll()
    {
    }

/* *****************************************************************
Register a Waitable for callback.  Registering the same Waitable twice
results in a fatal error entitled "dup callback" */
    public void cb_register(Waitable src, NotifierListener sink)
    {
	// A null sink marks the fallout callback; p_nfallout keeps it to one at a time, so a second
	// one is fatal.
	if (sink == null) {
	    if (p_nfallout > 0) {
		GErr.fatal( "NotifierPoll.cb_register(): can only register 1 fallout callback" );
	    }
	    p_nfallout++;
	}
	// Lookup is by identity of the Waitable. Entries that were only marked deleted are still in
	// n_cb, so registering again before their dispatch removes them is also fatal.
	if (cb_find(src) != null) {
	    GErr.fatal( "NotifierPoll.cb_register(): dup callback for Waitable " + src );
	}
	CBInfo cb = new CBInfo(src, sink, event_queue);
	n_cb.add(cb);
	p_nreg++;
    }

/* *****************************************************************
Deregister a previously-registered for callback.
Non-existent entries only produce a warning */
    public void cb_deregister(Waitable src)
    {
	CBInfo ci;
	ci = cb_find(src);
	if (ci == null) {
	    GErr.warn( "NotifierPoll.cb_deregister(): no match for " + src );
	}

	// The deleted() check makes a repeated deregister a no-op, so p_nreg and p_nfallout drop
	// exactly once per registration.
	if (ci != null && !ci.deleted()) {
	    if (ci.is_fallout()) {
		p_nfallout--;
		GErr.ASSERT( "p_nfallout >= 0", p_nfallout >= 0 );
	    }
	    ci.safe_delete();
	    p_nreg--;
	    // Tells dispatch() that done() may have turned true while work procs ran.
	    n_deregistered = true;
	}
	GErr.ASSERT( "p_nreg >= 0", p_nreg >= 0 );
    }

/* *****************************************************************
Invoke every work proc on the n_wp list that hasn't been deleted */
    private void wp_dispatch()
    {
        ListIterator iter = new LinkedList(n_wp).listIterator();
        while (iter.hasNext())
        {
            CBInfo cb = (CBInfo) iter.next();
            // Iterates a copy of n_wp; work procs deleted during this pass are skipped here.
            if (cb.deleted()) continue;
            invoke(cb);
        }
    }

/* *****************************************************************
Append a work proc that calls back to sink.  Work procs are kept as a
FIFO.  The returned CBInfo is the cookie for wp_deregister(). */
    public Object wp_register(NotifierListener sink)
    {
        CBInfo wp = new CBInfo(null, sink, null);
        n_wp.add(wp);
        return wp;
    }

/* *****************************************************************
Mark the work proc identified by the cookie as deleted and remove it. */
    public void wp_deregister(Object cookie_obj)
    {
        ListIterator iter = n_wp.listIterator();
        while (iter.hasNext())
        {
            CBInfo cb = (CBInfo) iter.next();
            // Matched by reference; a cookie not returned by wp_register() matches nothing and is
            // ignored.
            if (cb == cookie_obj)
            {
                cb.safe_delete();
                iter.remove();
                n_deregistered = true;
            }
        }
    }

/* *****************************************************************
Call the associated callback of the parameter.
You could implement tricky things like paused callbacks
by overriding this. */
    public void invoke(CBInfo cb)
    {
        cb.dispatch();
    }

    private String name() { return "Notifier " + Thread.currentThread().getName(); }

/* *****************************************************************

Run the work procs, then dequeue the first event from event_queue,
if any, and dispatch it.

Return false if nothing is registered any more */
    public static boolean debug = false;
    public boolean dispatch()
    {
	if (debug) System.out.println( name() + " dispatch()" );
        // done() counts only cb_register() entries, so with only work procs left dispatch()
        // returns false without running them.
        if (done())
	{
	    if (debug) System.out.println( name() + "\treturn because of done()" );
	    return false;
	}

	wp_dispatch();
    
	// if callbacks deregistered during wp_dispatch, we might be done
	if (n_deregistered && done())
	{
	    if (debug) System.out.println( name() + "\treturn because of done() 2" );
	    return false;
	}
    
	if (debug) System.out.println( name() + "\tGetting CBInfo from queue ..." );
        // Get an element off the queue.  If there isn't one, we're done
        // this round.
        CBInfo cb = event_queue.iget();
        // An empty queue still returns true; the caller is expected to call again.
        if (cb == null)
        {
            if (debug) System.out.println( name() + "\treturn because of null cb" );
            return true;
        }
    
        // The fallout entry is not invoked or notified here; loop() breaks on it and the next
        // loop() calls its notifyDone().
        if (cb.is_fallout())
        {
            fell_out = cb;
            if (debug) System.out.println( name() + "\treturn because of fallout cb" );
            return true;
        }
    
        if (debug) System.out.println( name() + "\tinvoke() ..." );
        // Dispatch the callback
        invoke(cb);
    
        if (debug) System.out.println( name() + "\tnotifyDone() ..." );
        // If it was deregistered during callback, remove it entirely.
        if (cb.deleted())
	{
	    if (debug) System.out.println( name() + "\tdeleting CB" );
            n_cb.remove(cb);
            cb.real_delete();
            n_deregistered = false;
	}
    
        cb.notifyDone();

	if (debug) System.out.println( name() + "\treturn normally" );
        return true;
    }

/* *****************************************************************
Dispatch events until nothing is registered, terminate() pops this
loop level, or a fallout callback fires.  Loops may be nested; each
loop() pushes one level. */
    public void loop()
    {
    // case if dispatch() call wp's and causes fallout before anything goes
    // into the queue
        if (fell_out())
        {
            fell_out.notifyDone() ;
            fell_out = null;
        }

        ++n_loop_level;
        int this_level = n_loop_level;
        // Each loop() owns one level. With levels 1 and 2 running, one terminate() drops the count
        // to 1, so the inner loop exits and the outer loop keeps going.
        while (!this.done() && (n_loop_level >= this_level))
        {
    
            this.dispatch();

	    // if we processed a fallout, we don't want to just restart dispatch
	    // again, since that fills in fallouts over and over
	    if (fell_out())
		break;
        }

        // Restored from this_level rather than decremented. Surplus terminate() calls inside this
        // level are therefore dropped and do not end outer loops.
        n_loop_level = this_level-1;
        GErr.ASSERT("n_loop_level >= 0", this.n_loop_level >= 0 );
    }

/* *****************************************************************
Pop one loop level; the innermost running loop() returns after its
current dispatch. */
    public void terminate()
    {
        n_loop_level--;
    }

    public boolean done()
    {
        return p_nreg <= 0;
    }

/* *****************************************************************
This is provided so that an event collection routine can
locate CBInfo's corresponding to Waitables ..  */
    private CBInfo cb_find(Waitable src)
    {
        ListIterator iter = n_cb.listIterator();
        while (iter.hasNext())
        {
	    CBInfo cb = (CBInfo)(iter.next());
	    if (cb.event_source() == src)
	    {
		return cb;
	    }
        }
        return null;
    }

/* *****************************************************************
This is provided as a convenience to calling loops etc.

fell_out() returns TRUE if there's a fallout fellout */
    public boolean fell_out() { return fell_out != null; }

    private LinkedList n_cb = new LinkedList();
    private LinkedList n_wp = new LinkedList();
    private int p_nfallout;
    private int p_nreg;
    private boolean n_deregistered;
    private int n_loop_level;
    private EventQueue event_queue = new EventQueue();
    private CBInfo fell_out = null;

}
