package com.sun.tools.swdev.glue;

import java.util.Hashtable;

/**
 * Maps message names to Decoders and calls the registered method with the message.
 */
public class
Dispatcher
{
    /*
     * This is here and not in the subdispatcher since it is
     * needed by every receiver.
     */
    public boolean
    dispatch(
	ProtoReceiver   recv,
	MsgRcv		msg
    )
    {
	if (msg == null) {
	    GErr.warn(
		"Dispatcher.dispatch: null msg"
	    );
	    return false;
	}
	Decoder decoder = 
	    (Decoder)decoders.get(msg.name());
	if (decoder == null) {
	    if (! d_msg_nowarn)
		GErr.warn(
		    "Dispatcher.dispatch:"
		    + " no decoder registered"
		    + " for '" + msg.name() + "'"
		);
	    return false;
	}
	Object[] arguments = {
	    msg
	};
	decoder.invoke(arguments);
	// Checked after the call, because decode errors show up on the message only once the target
	// method has read it.
	if (msg.err() || msg.underflow()) {
	    GErr.warn(
		"Dispatcher.dispatch:"
		+ " decode error in msg"
		+ " '" + msg.name() + "'"
	    );
	    return false;
	}
	return true;
    }
    void
    ignore_unrecognized_msgs(boolean v)
    {
	d_msg_nowarn = v;
    }
    protected void
    decoder_register(
	Object target,
	String msgname,
	String methodname
    )
    {
	// A second registration for the same message name replaces the first.
	decoders.put(
	    msgname,
	    new Decoder(
		target, msgname, methodname
	    )
	);
    }
    private final Hashtable/*<String, Decoder>*/ decoders =
	new Hashtable();
    /**
     * Defaults to true, so unknown messages are dropped without a warning.
     */
    private boolean
	// when set, messages without a registered decoder are
	// dropped silently
	d_msg_nowarn 	= true;
}
