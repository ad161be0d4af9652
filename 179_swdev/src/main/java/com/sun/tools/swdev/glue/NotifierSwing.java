/*
 * Runs each dispatched callback on the Swing event dispatch thread, and the notifier thread waits
 * until the callback returns.
 */
package com.sun.tools.swdev.glue;

import javax.swing.SwingUtilities;

/**
 * this class runs registered callbacks in the event thread.
 */
public class NotifierSwing extends NotifierPoll {

	@Override
	public void invoke(CBInfo cb) {
		try {
			class Trampoline implements Runnable {

				public Trampoline(CBInfo cb) {
					t_cb = cb;
				}

				public void run() {
					t_cb.dispatch();
				}

				private CBInfo t_cb;
			}
			SwingUtilities.invokeAndWait(new Trampoline(cb));
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

}
