/*
 * Maps message names to decoders and sends each received message to the decoder registered under
 * its name. A message counts as dispatched only if a decoder exists and the message shows no error
 * or underflow after the decoder has run.
 */
package com.sun.tools.swdev.glue;

import java.util.Hashtable;

public class	Dispatcher {
	private final Hashtable	decoders = new Hashtable();

        public boolean dispatch(ProtoReceiver receiver, MsgRcv msg) {

		if (msg == null) {
			GErr.warn("Dispatcher.dispatch: null msg");
			return false;
		}


		final Decoder d =
			(Decoder)decoders.get(msg.name());
		if (d == null) {
			if (!d_msg_nowarn)
				GErr.warn("Dispatcher.dispatch: no decoder registered for '" +
					msg.name() + "'");
			return false;
		}

		final Object[]	arguments = { msg };
		d.invoke (arguments);
		// This is checked after the call because reading fields from msg in the handler is what
		// records an error or underflow.
		if (msg.err() || msg.underflow()) {
			GErr.warn("Dispatcher.dispatch: decode error in msg '" +
				msg.name() + "'");
			return false;
		} else {
			return true;
		}

        }

	void	ignore_unrecognized_msgs(boolean v) {
		d_msg_nowarn = v;
	}
	/**
	 * Defaults to true, so unknown names are rejected without a warning unless
	 * ignore_unrecognized_msgs(false) is called.
	 */
	private boolean d_msg_nowarn = true;

	protected void	decoder_register(Object target, String msgname, String methodname) {
		// Registering the same name again replaces the earlier decoder.
		decoders.put(msgname, new Decoder(target, msgname, methodname));
	}

}
// end of Dispatcher.java
