/*
 * Keeps a registry of callbacks keyed by Waitable event sources, plus a list of work procedures,
 * and runs an event loop over them. cb_register wraps each source in a CBInfo tied to the shared
 * event_queue. dispatch runs every live work procedure, then takes one CBInfo from the queue and
 * invokes it. Deregistering only marks an entry deleted; the entry is removed from n_cb when it
 * next comes off the queue. loop repeats dispatch until no source is registered, a fallout
 * callback arrives, or terminate lowers the nesting level.
 */
package com.sun.tools.swdev.glue;

import java.util.LinkedList;
import java.util.ListIterator;

public class NotifierPoll implements Notifier {

	/**
	 * A null sink marks the fallout callback, and p_nfallout allows only one of these at a time. A
	 * source already present in n_cb, compared by identity through cb_find, is rejected.
	 */
	public void cb_register(Waitable src, NotifierListener sink) {
		if (sink == null) {
			if (p_nfallout > 0) {
				GErr.fatal("NotifierPoll.cb_register(): can only register 1 fallout callback");
			}
			++p_nfallout;
		}
		if (cb_find(src) != null) {
			GErr.fatal("NotifierPoll.cb_register(): dup callback for Waitable " + src);
		}
		// The CBInfo gets the same event_queue that dispatch reads with iget.
		CBInfo cb = new CBInfo(src, sink, event_queue);
		n_cb.add(cb);
		++p_nreg;
	}

	/**
	 * The entry is only marked deleted and stays in n_cb, so a later cb_find still finds it. The
	 * deleted() check keeps a repeated call from decrementing the counters twice.
	 */
	public void cb_deregister(Waitable src) {
		CBInfo ci = cb_find(src);
		if (ci == null) {
			GErr.warn("NotifierPoll.cb_deregister(): no match for " + src);
		}
		if (ci != null && ci.deleted() == false) {
			if (ci.is_fallout()) {
				--p_nfallout;
				GErr.ASSERT("p_nfallout >= 0", p_nfallout >= 0);
			}
			ci.safe_delete();
			--p_nreg;
			// This flag makes dispatch check done() again after the work procedures run.
			n_deregistered = true;
		}
		GErr.ASSERT("p_nreg >= 0", p_nreg >= 0);
	}

	private void wp_dispatch() {
		ListIterator iter = n_wp.listIterator();
		while (iter.hasNext()) {
			CBInfo cb = ((CBInfo) iter.next());
			if (cb.deleted()) {
				continue;
			}
			invoke(cb);
		}
	}

	/**
	 * The returned CBInfo is the cookie that wp_deregister matches by identity. Work procedures
	 * are only marked deleted and are never taken out of n_wp.
	 */
	public Object wp_register(NotifierListener sink) {
		CBInfo wp = new CBInfo(null, sink, null);
		n_wp.add(wp);
		return wp;
	}

	public void wp_deregister(Object cookie) {
		ListIterator iter = n_wp.listIterator();
		while (iter.hasNext()) {
			CBInfo cb = (CBInfo) iter.next();
			if (cb == cookie) {
				cb.safe_delete();
				n_deregistered = true;
			}
		}
	}

	public void invoke(CBInfo cb) {
		cb.dispatch();
	}

	private String name() {
		return "Notifier " + Thread.currentThread().getName();
	}

	// dispatch one event; false once nothing is registered any more
	public boolean dispatch() {
		if (debug) System.out.println(name() + " dispatch()");
		if (done()) {
			if (debug) System.out.println(name() + "\treturn because of done()");
			return false;
		}
		wp_dispatch();
		// A work procedure may have deregistered the last source, so done() is checked again
		// before the queue is read.
		if (n_deregistered && (done() == true)) {
			if (debug) System.out.println(name() + "\treturn because of done() 2");
			return false;
		}
		if (debug) System.out.println(name() + "\tGetting CBInfo from queue ...");
		CBInfo cb = event_queue.iget();
		// A null from iget counts as no event, and returning true lets loop keep going.
		if (cb == null) {
			if (debug) System.out.println(name() + "\treturn because of null cb");
			return true;
		}
		// A fallout event is not invoked. It is parked in fell_out, which makes loop break, and
		// the next loop call runs notifyDone on it.
		if (cb.is_fallout()) {
			fell_out = cb;
			if (debug) System.out.println(name() + "\treturn because of fallout cb");
			return true;
		}
		if (debug) System.out.println(name() + "\tinvoke() ...");
		invoke(cb);
		if (debug) System.out.println(name() + "\tnotifyDone() ...");
		// The real removal of a deregistered callback happens here, after its last dispatch.
		if (cb.deleted()) {
			if (debug) System.out.println(name() + "\tdeleting CB");
			n_cb.remove(cb);
			cb.real_delete();
			n_deregistered = false;
		}
		cb.notifyDone();
		if (debug) System.out.println(name() + "\treturn normally");
		return true;
	}

	/**
	 * Each call takes one nesting level, and terminate lowers n_loop_level so the innermost loop
	 * exits at its next check. For example, an outer loop runs at level 1 and a nested loop at
	 * level 2. terminate sets the level to 1, so the level-2 loop breaks, resets the level to
	 * 2-1=1, and the outer loop continues.
	 */
	public void loop() {
		if (fell_out()) {
			fell_out.notifyDone();
			fell_out = null;
		}
		++n_loop_level;
		int this_level = n_loop_level;
		for (;;) {
			if (done() == true) {
				break;
			}
			if (n_loop_level < this_level) {
				break;
			}
			dispatch();
			if (fell_out()) {
				break;
			}
		}
		n_loop_level = this_level - 1;
		GErr.ASSERT("n_loop_level >= 0", n_loop_level >= 0);
	}

	public void terminate() {
		--n_loop_level;
	}

	/**
	 * A registered fallout callback counts in p_nreg as well.
	 */
	public boolean done() {
		return p_nreg <= 0;
	}

	private CBInfo cb_find(Waitable src) {
		ListIterator iter = n_cb.listIterator();
		while (iter.hasNext()) {
			CBInfo cb = (CBInfo) iter.next();
			if (cb.event_source() == src) {
				return cb;
			}
		}
		return null;
	}

	public boolean fell_out() {
		return fell_out != null;
	}

	public static boolean debug = false;

	private LinkedList n_cb = new LinkedList(); // CBInfo objects
	private LinkedList n_wp = new LinkedList();
	private int p_nfallout;
	private int p_nreg; // count of registered Waitables
	private boolean n_deregistered;
	private int n_loop_level;
	private EventQueue event_queue = new EventQueue();
	private CBInfo fell_out = null;
}
