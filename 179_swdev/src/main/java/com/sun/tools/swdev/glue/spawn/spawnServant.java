/*
 * Serves the spawn protocol. It decodes incoming spawn messages, passes their arguments to
 * abstract methods that a subclass implements, and encodes the results or events that go back. The
 * constructor pairs each incoming message name with the name of its decode method. Each decode
 * method reads the fields for the version the message carries, calls the matching abstract method,
 * then writes the result in the layout for that same version and calls reply. input, fifo_input
 * and window_size send no reply, while output, eof, fifo_output and gone build their own messages
 * and pass them to send.
 */
package com.sun.tools.swdev.glue.spawn;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.Servant;
import com.sun.tools.swdev.glue.Service;
import com.sun.tools.swdev.glue.TypeInfo;

import java.util.ArrayList;

public abstract class spawnServant extends Servant
{
	/**
	 * Reads count strings in order through p_zstr. A negative count throws
	 * IllegalArgumentException. The initial capacity is capped at 16 so a large count reserves no
	 * memory before any string is read: count 3 gives capacity 3, while count 100000 starts at 16
	 * and grows as strings arrive. A count of 0 returns an empty array.
	 */
	private static String[] p_zstr_array(MsgRcv _rcv, int count)
	{
		if (count < 0)
		{
			throw new IllegalArgumentException("negative array length: " + count);
		}
		ArrayList<String> _items = new ArrayList<String>(Math.min(count, 16));
		for (int _ax = 0; _ax < count; ++_ax)
		{
			_items.add(_rcv.p_zstr());
		}
		return _items.toArray(new String[_items.size()]);
	}
	public spawnServant(Service svc)
	{
		super(svc);

		// Each call links a wire message name to the public decode method that handles it. Only
		// the fifteen incoming messages are registered here, because output, eof, fifo_output and
		// gone are only ever sent by this class.
		decoder_register(this,"spawn_new_read_fifo","decode_new_read_fifo");
		decoder_register(this,"spawn_new_write_fifo","decode_new_write_fifo");
		decoder_register(this,"spawn_start","decode_start");
		decoder_register(this,"spawn_start_cmd","decode_start_cmd");
		decoder_register(this,"spawn_kill","decode_kill");
		decoder_register(this,"spawn_killgrp","decode_killgrp");
		decoder_register(this,"spawn_sigqueue","decode_sigqueue");
		decoder_register(this,"spawn_new_pty","decode_new_pty");
		decoder_register(this,"spawn_input","decode_input");
		decoder_register(this,"spawn_fifo_input","decode_fifo_input");
		decoder_register(this,"spawn_window_size","decode_window_size");
		decoder_register(this,"spawn_svc_is64","decode_svc_is64");
		decoder_register(this,"spawn_svc_file_is64","decode_svc_file_is64");
		decoder_register(this,"spawn_svc_readlink","decode_svc_readlink");
		decoder_register(this,"spawn_platform","decode_platform");
	}

	public TypeInfo typeinfo()
	{
		return Ordspawn.typeinfo();
	}

	protected abstract int new_read_fifo();
	public void decode_new_read_fifo(MsgRcv _rcv)
	{
		int _retval;

		// This request carries no arguments, so the version switch reads nothing. The version is
		// looked up again below to choose the reply layout.
		switch (_rcv.version_of(Ordspawn.o.new_read_fifo))
		{
			case 0:
				break;
		}

		_retval = new_read_fifo();

		MsgSnd _snd = new MsgSnd(this,"spawn_new_read_fifo");

		switch (_rcv.version_of(Ordspawn.o.new_read_fifo))
		{
			case 0:
				_snd.p_int(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract int new_write_fifo();
	public void decode_new_write_fifo(MsgRcv _rcv)
	{
		int _retval;

		switch (_rcv.version_of(Ordspawn.o.new_write_fifo))
		{
			case 0:
				break;
		}

		_retval = new_write_fifo();

		MsgSnd _snd = new MsgSnd(this,"spawn_new_write_fifo");

		switch (_rcv.version_of(Ordspawn.o.new_write_fifo))
		{
			case 0:
				_snd.p_int(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract int start(
		String executable,
		int argc,
		String[] argv,
		String term,
		GStr error,
		boolean rawpty
	);
	public void decode_start(MsgRcv _rcv)
	{
		String executable = null;
		int argc = 0;
		String[] argv = null;
		String term = null;
		// Starts empty and is handed to start so the implementation can fill it. It is encoded
		// after the int result in both reply layouts.
		GStr error = new GStr();
		boolean rawpty = false;

		// Version 1 adds a rawpty flag after term, and version 0 leaves rawpty false. Any other
		// version reads nothing, so start is called with null strings, argc 0 and rawpty false.
		switch (_rcv.version_of(Ordspawn.o.start))
		{
			case 0:
				executable = _rcv.p_zstr();
				argc = _rcv.p_int();
				// The argc value read from the wire decides how many argv strings follow; for
				// example, argc 2 reads two strings before term. A negative argc throws before
				// start runs.
				argv = p_zstr_array(_rcv, argc);
				term = _rcv.p_zstr();
				break;
			case 1:
				executable = _rcv.p_zstr();
				argc = _rcv.p_int();
				argv = p_zstr_array(_rcv, argc);
				term = _rcv.p_zstr();
				rawpty = _rcv.p_bool();
				break;
		}

		int _retval = start(executable, argc, argv, term, error, rawpty);

		MsgSnd _snd = new MsgSnd(this,"spawn_start");

		// Both versions reply with the same layout: the int result, then the error text.
		switch (_rcv.version_of(Ordspawn.o.start))
		{
			case 0:
				_snd.p_int(_retval);
				error.encode(_snd);
				break;
			case 1:
				_snd.p_int(_retval);
				error.encode(_snd);
				break;
		}

		reply(_snd);
	}

	protected abstract int start_cmd(
		String command,
		String term,
		GStr error,
		boolean rawpty
	);
	public void decode_start_cmd(MsgRcv _rcv)
	{
		String command = null;
		String term = null;
		GStr error = new GStr();
		boolean rawpty = false;

		// As in decode_start, version 1 adds the rawpty flag after term, and version 0 keeps it
		// false.
		switch (_rcv.version_of(Ordspawn.o.start_cmd))
		{
			case 0:
				command = _rcv.p_zstr();
				term = _rcv.p_zstr();
				break;
			case 1:
				command = _rcv.p_zstr();
				term = _rcv.p_zstr();
				rawpty = _rcv.p_bool();
				break;
		}

		int _retval = start_cmd(command, term, error, rawpty);

		MsgSnd _snd = new MsgSnd(this,"spawn_start_cmd");

		switch (_rcv.version_of(Ordspawn.o.start_cmd))
		{
			case 0:
				_snd.p_int(_retval);
				error.encode(_snd);
				break;
			case 1:
				_snd.p_int(_retval);
				error.encode(_snd);
				break;
		}

		reply(_snd);
	}

	protected abstract String kill(int sig);
	public void decode_kill(MsgRcv _rcv)
	{
		int sig = 0;

		switch (_rcv.version_of(Ordspawn.o.kill))
		{
			case 0:
				sig = _rcv.p_int();
				break;
		}

		String _retval = kill(sig);

		MsgSnd _snd = new MsgSnd(this,"spawn_kill");

		switch (_rcv.version_of(Ordspawn.o.kill))
		{
			case 0:
				// The string returned by the implementation goes back unchanged as the whole
				// reply.
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract String killgrp(int sig);
	public void decode_killgrp(MsgRcv _rcv)
	{
		int sig = 0;

		switch (_rcv.version_of(Ordspawn.o.killgrp))
		{
			case 0:
				sig = _rcv.p_int();
				break;
		}

		String _retval = killgrp(sig);

		MsgSnd _snd = new MsgSnd(this,"spawn_killgrp");

		switch (_rcv.version_of(Ordspawn.o.killgrp))
		{
			case 0:
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract String sigqueue(
		int sig,
		int data
	);
	public void decode_sigqueue(MsgRcv _rcv)
	{
		int sig = 0;
		int data = 0;

		switch (_rcv.version_of(Ordspawn.o.sigqueue))
		{
			case 0:
				sig = _rcv.p_int();
				data = _rcv.p_int();
				break;
		}

		String _retval = sigqueue(sig, data);

		MsgSnd _snd = new MsgSnd(this,"spawn_sigqueue");

		switch (_rcv.version_of(Ordspawn.o.sigqueue))
		{
			case 0:
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract String new_pty(boolean rawpty);
	public void decode_new_pty(MsgRcv _rcv)
	{
		boolean rawpty = false;

		// Version 0 of new_pty carries no fields, so rawpty stays false. Version 1 carries only
		// the flag.
		switch (_rcv.version_of(Ordspawn.o.new_pty))
		{
			case 0:
				break;
			case 1:
				rawpty = _rcv.p_bool();
				break;
		}

		String _retval = new_pty(rawpty);

		MsgSnd _snd = new MsgSnd(this,"spawn_new_pty");

		switch (_rcv.version_of(Ordspawn.o.new_pty))
		{
			case 0:
				_snd.p_zstr(_retval);
				break;
			case 1:
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract void input(String chars);
	public void decode_input(MsgRcv _rcv)
	{
		String chars = null;

		switch (_rcv.version_of(Ordspawn.o.input))
		{
			case 0:
				chars = _rcv.p_zstr();
				break;
		}

		// This message has no reply, so nothing is sent after the call returns.
		input(chars);
	}

	protected abstract void fifo_input(int fifo_id, String chars);
	public void decode_fifo_input(MsgRcv _rcv)
	{
		int fifo_id = 0;
		String chars = null;

		switch (_rcv.version_of(Ordspawn.o.fifo_input))
		{
			case 0:
				fifo_id = _rcv.p_int();
				chars = _rcv.p_zstr();
				break;
		}

		fifo_input(fifo_id, chars);
	}

	protected abstract void window_size(
		int cells_height,
		int cells_width,
		int pixels_height,
		int pixels_width
	);
	public void decode_window_size(MsgRcv _rcv)
	{
		int cells_height = 0;
		int cells_width = 0;
		int pixels_height = 0;
		int pixels_width = 0;

		// The four ints arrive in this order: cell height, cell width, pixel height, pixel width.
		// The sender must write them in the same order.
		switch (_rcv.version_of(Ordspawn.o.window_size))
		{
			case 0:
				cells_height = _rcv.p_int();
				cells_width = _rcv.p_int();
				pixels_height = _rcv.p_int();
				pixels_width = _rcv.p_int();
				break;
		}

		window_size(cells_height, cells_width, pixels_height, pixels_width);
	}

	protected abstract boolean svc_is64();
	public void decode_svc_is64(MsgRcv _rcv)
	{
		boolean _retval;

		switch (_rcv.version_of(Ordspawn.o.svc_is64))
		{
			case 0:
				break;
		}

		_retval = svc_is64();

		MsgSnd _snd = new MsgSnd(this,"spawn_svc_is64");

		switch (_rcv.version_of(Ordspawn.o.svc_is64))
		{
			case 0:
				_snd.p_bool(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract boolean svc_file_is64(String file_path);
	public void decode_svc_file_is64(MsgRcv _rcv)
	{
		String file_path = null;

		switch (_rcv.version_of(Ordspawn.o.svc_file_is64))
		{
			case 0:
				file_path = _rcv.p_zstr();
				break;
		}

		boolean _retval = svc_file_is64(file_path);

		MsgSnd _snd = new MsgSnd(this,"spawn_svc_file_is64");

		switch (_rcv.version_of(Ordspawn.o.svc_file_is64))
		{
			case 0:
				_snd.p_bool(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract String svc_readlink(int pid);
	public void decode_svc_readlink(MsgRcv _rcv)
	{
		int pid = 0;

		switch (_rcv.version_of(Ordspawn.o.svc_readlink))
		{
			case 0:
				pid = _rcv.p_int();
				break;
		}

		String _retval = svc_readlink(pid);

		MsgSnd _snd = new MsgSnd(this,"spawn_svc_readlink");

		switch (_rcv.version_of(Ordspawn.o.svc_readlink))
		{
			case 0:
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	protected abstract String platform();
	public void decode_platform(MsgRcv _rcv)
	{
		String _retval;

		switch (_rcv.version_of(Ordspawn.o.platform))
		{
			case 0:
				break;
		}

		_retval = platform();

		MsgSnd _snd = new MsgSnd(this,"spawn_platform");

		switch (_rcv.version_of(Ordspawn.o.platform))
		{
			case 0:
				_snd.p_zstr(_retval);
				break;
		}

		reply(_snd);
	}

	public void output(String chars)
	{
		MsgSnd _snd = new MsgSnd(this,"spawn_output");

		// Outgoing messages take the version to encode from the new MsgSnd, because there is no
		// received message to copy it from.
		switch (_snd.version_of(Ordspawn.o.output))
		{
			case 0:
				_snd.p_zstr(chars);
				break;
		}

		// Uses send rather than reply, since this message does not answer a received request.
		send(_snd);
	}

	public void eof()
	{
		MsgSnd _snd = new MsgSnd(this,"spawn_eof");

		switch (_snd.version_of(Ordspawn.o.eof))
		{
			case 0:
				// eof carries no payload; the message name alone signals the event.
				break;
		}

		send(_snd);
	}

	public void fifo_output(int fifo_id, String chars)
	{
		MsgSnd _snd = new MsgSnd(this,"spawn_fifo_output");

		switch (_snd.version_of(Ordspawn.o.fifo_output))
		{
			case 0:
				_snd.p_int(fifo_id);
				_snd.p_zstr(chars);
				break;
		}

		send(_snd);
	}

	public void gone(
		int status,
		int info
	)
	{
		MsgSnd _snd = new MsgSnd(this,"spawn_gone");

		switch (_snd.version_of(Ordspawn.o.gone))
		{
			case 0:
				// status is written before info, and a receiver must read them in that order.
				_snd.p_int(status);
				_snd.p_int(info);
				break;
		}

		send(_snd);
	}
}
