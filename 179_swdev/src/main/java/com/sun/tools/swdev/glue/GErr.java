/*
 * Sends all warnings and fatal reports to the handler from Glue.error_handler(); panic and fatal
 * both call its die, and ASSERT calls panic when its condition is false.
 */
package com.sun.tools.swdev.glue;

class GErr {

    // This is an always-on assertion-checker.

    public static void ASSERT(String what, boolean assertion) {
	if (!assertion) {panic("Assertion failed: " + what);}
    }

    public static void warn(String msg, Exception x) {
	Glue.error_handler().warn(msg, x);
    }

    public static void warn(String msg) {
	Glue.error_handler().warn(msg);
    }

    public static void panic(String msg)
    {
	Glue.error_handler().die("panic: " + msg);
    }

    public static void fatal(String msg)
    {
	Glue.error_handler().die("fatal error: " + msg);
    }
}
