package com.sun.tools.swdev.glue;

// @attgroup: Glue
//
// Glue-local ( class-specific ? ) error reporting.

// we want exceptions not exits...

class	GErr {

	public static void	ASSERT (String what, boolean assertion) {
		if (!assertion)
			panic ("Assertion failed: " + what);
	}

	public static void	warn (String msg) {
		out("warn: " + msg);
	}

	/**
	 * Like fatal, this prints to stderr and then throws GlueException instead of exiting. A failed
	 * ASSERT goes through here. warn only prints.
	 */
	public static void	panic (String msg) {
		die ("panic: " + msg);
	}

	public static void	fatal (String msg) {
		die ("fatal error: " + msg);
	}

	private static void	out(String msg) {
		System.err.println(msg);
	}

	private static void	die (String txt) {
		out(txt);
		throw new GlueException(txt);
	}
}
// end of GErr.java
