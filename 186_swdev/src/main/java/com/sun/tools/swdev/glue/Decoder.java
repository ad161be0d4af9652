package com.sun.tools.swdev.glue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * This is used by Dispatcher
 *
 * The target method is a method implemented by the user in a ServiceMaster
 * or in a Surrrogate.
 *
 * The target method must have signature:
 *
 *	public (void | boolean)  method_name (MsgRcv msg);
 */
class
Decoder
{
    private Object target;
    private Method target_method;
    /*
     * msgname is for information only
     * methodname must a method implemented by target
     */
    public
    Decoder(
	Object target,
	String msgname,
	String methodname
    )
    {
	this.target = target;
	Class<?>[] signature = {
	    MsgRcv.class
	};
	// getMethod finds only public methods, so the target method must be public. A missing one only
	// warns and leaves target_method null.
	Class<?> target_class = target.getClass();
	try {
	    target_method =
		target_class.getMethod(methodname, signature);
	} catch (NoSuchMethodException x) {
	    GErr.warn(
		"Decoder: could not find " + methodname
	    );
	    target_method = null;
	}
    }
    public void
    invoke(
	Object[] arguments
    )
    {
	// With no method found, each call is dropped with a warning.
	if (target_method == null) {
	    GErr.warn("Decoder.invoke(): no target method");
	    return;
	}
	try {
	    target_method.invoke(
		target,
		arguments
	    );
	} catch (InvocationTargetException x) {
	    // Exceptions from the target method are logged, never rethrown, so dispatch carries on.
	    Throwable cause = x.getCause();
	    if (cause != null) {
		GErr.warn(
		    "Decoder.invoke(): exception thrown by decoder:",
		    x
		);
	    } else {
		GErr.warn(
		    "Decoder.invoke(): our exception:",
		    x
		);
	    }
	} catch (IllegalAccessException x) {
	    GErr.warn(
		"Decoder.invoke(): cannot access\n" + "\t" + target_method
	    );
	}
    }
}
