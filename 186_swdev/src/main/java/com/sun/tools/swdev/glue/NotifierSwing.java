package com.sun.tools.swdev.glue;

import javax.swing.SwingUtilities;

/**
 * Sub-class of NotifierPoll that hand off the callback processing to the
 * Swing event thread.
 */
public class NotifierSwing extends NotifierPoll
{
    /**
     * Invoke the callback in the Swing event thread.
     */
    public void invoke(final CBInfo cb) {
        try {
	    // This blocks until the listener returns on the Swing event thread, so dispatch() still
	    // sees any deregistration the listener made.
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    cb.dispatch();
		}
	    });
	} catch (Exception x) {
	    // The exception is printed and swallowed, so dispatching continues.
	    x.printStackTrace();
	}
    }

    public boolean isNotifierThread()
    {
        return SwingUtilities.isEventDispatchThread();
    }


};
