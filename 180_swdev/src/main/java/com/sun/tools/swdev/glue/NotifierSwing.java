package com.sun.tools.swdev.glue;

import javax.swing.SwingUtilities;

public class NotifierSwing extends NotifierPoll
{

/* ******************************************************************
We override Notifier.invoke so that callbacks run on the Swing event
dispatch thread. */

    public void invoke(CBInfo cb)
    {
	try {
	    class Trampoline implements Runnable {
		private CBInfo t_cb;
		public Trampoline(CBInfo cb){ t_cb = cb; }
		public void run(){ t_cb.dispatch(); }
	    }

	    // Blocks until dispatch() has run on the event dispatch thread, so the deleted() and
	    // notifyDone() steps afterwards see its result.
	    SwingUtilities.invokeAndWait( new Trampoline(cb) );
	} catch(Exception x){ x.printStackTrace(); }
    }

}
