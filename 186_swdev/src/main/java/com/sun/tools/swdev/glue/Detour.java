/*
 * A handshake between two threads on this object's monitor. establish() arms it, enter() marks the
 * detour as taken and wakes a waiter, and waitForEntry() blocks until that happens. exit() disarms
 * it and wakes waiters again, and waitForExit() blocks while entered is still set. When no detour
 * is established, enter() returns false and both waitForEntry() and exit() return at once, so
 * callers can run the same code either way.
 */
package com.sun.tools.swdev.glue;

/*
 * A little bit of sync ...
 */
class
Detour
{
    public
    Detour()
    {
	return;
    }
    private volatile boolean established;
    private volatile boolean entered;
    public void
    establish()
    {
	synchronized (this) {
	    // Only checked when assertions are enabled: a second establish() before exit() is
	    // rejected.
	    assert(! established);
	    established = true;
	    entered = false;
	}
	if (Log.Glue.detour) System.out.printf(
	    "Detour.establish()\n"
	);
    }
    public boolean
    enter()
    {
	if (! established) {
	    if (Log.Glue.detour) System.out.printf(
		"Detour.enter() no detour\n"
	    );
	    return false;
	}
	if (Log.Glue.detour) System.out.printf(
	    "Detour.enter()\n"
	);
	synchronized (this) {
	    assert(! entered);
	    entered = true;
	    if (Log.Glue.detour) System.out.printf(
		"Detour.enter() notifying\n"
	    );
	    notify();
	}
	return true;
    }
    /*
     * Assume called by only one thread!!
     */
    public void
    waitForEntry()
    {
	if (! established) {
	    return;
	}
	synchronized (this) {
	    // The loop covers spurious wakeups; an interrupt or other failure is only warned about,
	    // and the wait starts again.
	    while (! entered) {
		try {
		    if (Log.Glue.detour) System.out.printf(
			"Detour.waitForEntry() waiting ...\n"
		    );
		    wait();
		} catch (Exception x) {
		    GErr.warn("wait failed", x);
		}
	    }
	}
	if (Log.Glue.detour) System.out.printf(
	    "Detour.waitForEntry() got it\n"
	);
    }
    public void
    exit()
    {
	if (! established) {
	    return;
	}
	if (Log.Glue.detour) System.out.printf(
	    "Detour.exit() notifying\n"
	);
	synchronized (this) {
	    // Clearing both flags releases waitForExit() and lets establish() be called again.
	    entered = false;
	    established = false;
	    notify();
	}
    }
    public void
    waitForExit()
    {
	synchronized (this) {
	    while (entered) {
		try {
		    if (Log.Glue.detour) System.out.printf(
			"Detour.waitForExit() waiting ...\n"
		    );
		    wait();
		} catch (Exception x) {
		    GErr.warn("wait failed", x);
		}
	    }
	}
	if (Log.Glue.detour) System.out.printf(
	    "Detour.waitForExit() got it\n"
	);
    }
}
