/*
 * Holds the descriptor table for the spawn messages. Building the only instance, stored in the
 * static field o, fills the static array with twenty GType entries, one per message name.
 * typeinfo() wraps that array in a TypeInfo the first time it is called and returns the same
 * object after that. spawnServant passes the GType fields of o to version_of and answers its own
 * typeinfo() from here.
 */
package com.sun.tools.swdev.glue.spawn;

import com.sun.tools.swdev.glue.GType;
import com.sun.tools.swdev.glue.TypeInfo;

public class Ordspawn{
	private static TypeInfo typeinfo;
	/**
	 * The constructor fills this array, and the index order follows the order of the public fields
	 * below.
	 */
	private static GType[] typeinfo_items;

	public GType new_read_fifo;
	public GType new_write_fifo;
	public GType start;
	public GType start_cmd;
	public GType kill;
	public GType killgrp;
	public GType sigqueue;
	public GType new_pty;
	public GType input;
	public GType fifo_input;
	public GType window_size;
	public GType svc_is64;
	public GType svc_file_is64;
	public GType svc_readlink;
	public GType platform;
	public GType output;
	public GType eof;
	public GType fifo_output;
	public GType gone;
	public GType WaitStatus;

	private Ordspawn()
	{
		typeinfo_items = new GType[20];
		typeinfo_items[ 0] = new GType(this, "new_read_fifo", 0, 0);
		typeinfo_items[ 1] = new GType(this, "new_write_fifo", 0, 0);
		// start, start_cmd and new_pty are the only entries whose last argument is 1. They are
		// also the only messages whose decoders in spawnServant handle a version 1 layout.
		typeinfo_items[ 2] = new GType(this, "start", 0, 1);
		typeinfo_items[ 3] = new GType(this, "start_cmd", 0, 1);
		typeinfo_items[ 4] = new GType(this, "kill", 0, 0);
		typeinfo_items[ 5] = new GType(this, "killgrp", 0, 0);
		typeinfo_items[ 6] = new GType(this, "sigqueue", 0, 0);
		typeinfo_items[ 7] = new GType(this, "new_pty", 0, 1);
		typeinfo_items[ 8] = new GType(this, "input", 0, 0);
		typeinfo_items[ 9] = new GType(this, "fifo_input", 0, 0);
		typeinfo_items[10] = new GType(this, "window_size", 0, 0);
		typeinfo_items[11] = new GType(this, "svc_is64", 0, 0);
		typeinfo_items[12] = new GType(this, "svc_file_is64", 0, 0);
		typeinfo_items[13] = new GType(this, "svc_readlink", 0, 0);
		typeinfo_items[14] = new GType(this, "platform", 0, 0);
		typeinfo_items[15] = new GType(this, "output", 0, 0);
		typeinfo_items[16] = new GType(this, "eof", 0, 0);
		typeinfo_items[17] = new GType(this, "fifo_output", 0, 0);
		typeinfo_items[18] = new GType(this, "gone", 0, 0);
		typeinfo_items[19] = new GType(this, "WaitStatus", 0, 0);
	}

	public static TypeInfo typeinfo()
	{
		// Built once. Calling this static method first initializes the class, so o has already
		// been constructed and typeinfo_items is filled when this check runs.
		if (typeinfo == null)
		{
			typeinfo = new TypeInfo(typeinfo_items, null);
		}

		return typeinfo;
	}

	public static Ordspawn o = new Ordspawn();
}
