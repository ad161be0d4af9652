/*
 * Binds a target object to one public method that takes a single MsgRcv, found once by reflection,
 * and later calls that method with the arguments given. Failures during lookup or invocation are
 * reported as warnings rather than thrown, so a missing or failing handler never stops the caller.
 */
package com.sun.tools.swdev.glue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// package scope
// The alternative to Decoder is to build up a Hashtable mapping
// message names to actual send/receive handlers.

class	Decoder {
	public Decoder (Object target, String msgname, String methodname) {
		this.target = target;
		// The MsgRcv class is looked up on first use and cached in the static field, which all
		// decoders share.
		final Class	signature[] = {
			(msgRcvClass == null)?
				(msgRcvClass = 
					classForName("com.sun.tools.swdev.glue.MsgRcv")):
				msgRcvClass
		};
		Class target_class = target.getClass();
		try {
			target_method =
				target_class.getMethod(
				methodname, 
				signature);

		} catch (NoSuchMethodException x) {
			GErr.warn("Decoder: could not find " +
				methodname);
			// A null method marks this decoder as unusable; invoke checks for it and only warns.
			target_method = null;
		}
	}

	private Object		target;
	private Method		target_method;

	static Class		msgRcvClass;


	public void	invoke(Object[] arguments) {
		if (target_method == null) {
			GErr.warn("Decoder.invoke(): no target method");
			return;
		}
		try {
			target_method.invoke(target, arguments);

		} catch (InvocationTargetException x) {

			GErr.warn("Decoder.invoke(): InvocationTargetException on\n\t" +
				target_method);
			// The cause is the exception the handler itself threw, so its stack trace is printed
			// in preference to the wrapper's.
			final Throwable	cause = x.getCause();
			if (cause != null) {
				GErr.warn("Decoder.invoke(): exception thrown by decoder:");
				cause.printStackTrace();
			} else {
				GErr.warn("Decoder.invoke(): our exception:");
				x.printStackTrace();
			}

		} catch (IllegalAccessException x) {

			GErr.warn("Decoder.invoke(): cannot access\n\t" +
				target_method);
		}
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, an Error, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}

	}
}

// end of Decoder.java
