/*
 * Adds the "glue: " prefix to messages and hands them to the current Glue error handler. panic and
 * fatal go to its die method, which by default prints the message and throws GlueException.
 */
package com.sun.tools.swdev.glue;

class GErr
{
    private static final String glue = "glue: ";
    public static void
    ASSERT(
	String what,
	boolean assertion
    )
    {
	// A false assertion becomes a panic, so it ends in the handler's die.
	if (! assertion) {
	    panic(glue + "Assertion failed: " + what);
	}
    }
    public static void
    warn(String msg, Exception x)
    {
	Glue.error_handler().warn(glue + msg, x);
    }
    public static void
    warn(String msg)
    {
	Glue.error_handler().warn(glue + msg);
    }
    public static void
    panic(String msg)
    {
	Glue.error_handler().die(glue + "panic: " + msg);
    }
    public static void
    fatal(String msg)
    {
	Glue.error_handler().die(glue + "fatal error: " + msg);
    }
}
