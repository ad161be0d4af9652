/*
 * Holds a process description and writes it to an outgoing message in a fixed order: name,
 * executable, pid, cookie, flags, argument count and each argument, then a zero.
 */
package com.sun.tools.swdev.glue;

class 	ExeInfo {
	public String	ei_name;
	public int	ei_pid;
	public String	ei_cookie;
	public int	ei_flags;
	public String	ei_executable;
	public String[]		ei_argv;

	public void	encode(MsgSnd m) {
		m.p_zstr (ei_name);
		m.p_zstr (ei_executable);
		m.p_int ( ei_pid );
		m.p_zstr ( ei_cookie );
		m.p_int ( ei_flags );
		// A null argv is encoded as count 0, the same as an empty array.
		if (ei_argv != null) {
			m.p_int ( ei_argv.length );
			for (int i = 0; i < ei_argv.length; i++)
				m.p_zstr ( ei_argv[i] );
		} else
			m.p_int ( 0 );

		// This zero is always written; add_env stores nothing.
		m.p_int (0); // environ: a null terminated lunque of strings
	}

	public void	set_executable(String s) {
		ei_executable = s;
	}

	public void	set_argv(String[] argv) {
		ei_argv = argv;
	}

	public void	add_env(String varname, String value) {
		GErr.warn("ExeInfo.add_env(): NOT IMPLEMENTED");
	}
}
// end of ExeInfo.java
