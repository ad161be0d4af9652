/*
 * Binds a target object to one of its public methods, found by reflection and taking a single
 * MsgRcv parameter, so that method can later be called with supplied arguments. Lookup and call
 * failures are reported through GErr.warn instead of being thrown.
 */
package com.sun.tools.swdev.glue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class
Decoder {
    private Object		target;
    private java.lang.reflect.Method target_method;

    public
    Decoder(Object target, String msgname, String methodname)
    {
	this.target = target;
	// invoke's arguments array must therefore match this one-parameter signature.
	Class[] signature = { MsgRcv.class };
	Class target_class = target.getClass();
	try {
	    target_method = target_class.getMethod(methodname, signature);
	} catch (NoSuchMethodException x) {
	    GErr.warn("Decoder: could not find " + methodname);
	    target_method = null;
	}
    }

    public void
    invoke(Object[] arguments)
    {
	// The method lookup in the constructor failed, so there is nothing to call.
	if (target_method == null) {
	    GErr.warn("Decoder.invoke(): no target method");
	    return;
	}

	try {
	    target_method.invoke(target, arguments);
	} catch (InvocationTargetException x) {
	    GErr.warn("Decoder.invoke(): InvocationTargetException on\n\t" +
		      target_method);
	    Throwable cause = x.getCause();
	    // A non-null cause means the target method itself threw.
	    if (cause != null) {
		GErr.warn("Decoder.invoke(): exception thrown by decoder:", x);
	    }
	    else
	    {
		GErr.warn("Decoder.invoke(): our exception:", x);
	    }
	} catch (IllegalAccessException x) {
	    GErr.warn("Decoder.invoke(): cannot access\n\t" + target_method);
	}
    }
}
