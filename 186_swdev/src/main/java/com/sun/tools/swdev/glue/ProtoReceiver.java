package com.sun.tools.swdev.glue;

/**
  Base for classes that receive protocol messages. Decoders are
  registered with a Dispatcher that maps message names to methods.
 */

class ProtoReceiver
{
	/**
	 * Each receiver has its own Dispatcher, so registrations are never shared.
	 */
	protected Dispatcher pr_dispatcher = new Dispatcher();

	/**
	 *  Tells the dispatcher whether to ignore messages that have no
	 *  registered decoder.
	 */
	public void ignore_unrecognized_msgs(boolean v)
	{
		pr_dispatcher.ignore_unrecognized_msgs(v);
	}

	protected ProtoReceiver()
	{
	}

	/**
	  All derived classes use this method to register their decoders.
	*/
	protected void decoder_register(Object target,
		String msgname, String methodname)
	{
		// Registrations take effect only for messages dispatched through this receiver's own
		// Dispatcher.
		pr_dispatcher.decoder_register(target, msgname, methodname);
	}
	
};
