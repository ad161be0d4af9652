/*
 * Describes a program to launch (name, executable, pid, cookie, flags and arguments) and writes it
 * into an outgoing message. The fields go out in a fixed order, which the reader must follow in
 * the same way.
 */
package com.sun.tools.swdev.glue;

class
ExeInfo
{
    public String ei_name;
    public int ei_pid;
    public String ei_cookie;
    public int ei_flags;
    public String ei_executable;
    public String[] ei_argv;

    public
    ExeInfo(
    )
    {
    }
    public void
    encode(
	MsgSnd m
    )
    {
	m.p_zstr(ei_name);
	m.p_zstr(ei_executable);
	m.p_int(ei_pid);
	m.p_zstr(ei_cookie);
	m.p_int(ei_flags);
	// A null argv is written as a count of zero, the same as an empty array. {"a","b"} is written
	// as the count 2, then "a", then "b".
	if (ei_argv == null) {
	    m.p_int(0);
	} else {
	    m.p_int(ei_argv.length);
	    for (int index = 0; index < ei_argv.length; index++) {
		m.p_zstr(ei_argv[index]);
	    }
	}
	m.p_int(0);
    }
    public void
    set_executable(
	String executable
    )
    {
	ei_executable = executable;
    }
    public void
    set_argv(
	String[] argv
    )
    {
	ei_argv = argv;
    }
    public void
    add_env(
	String name,
	String value
    )
    {
	GErr.warn(
	    "ExeInfo.add_env(): NOT IMPLEMENTED"
	);
    }
}
