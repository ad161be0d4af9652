/*
 * Client side of a spawn service that starts subprocesses and exchanges data with them over a
 * message channel. Requests are built as MsgSnd objects whose names start with spawn_. Most
 * requests go through send_receive and read one result from the matching MsgRcv, while input,
 * fifo_input and window_size only send. Incoming spawn_output, spawn_eof, spawn_fifo_output and
 * spawn_gone messages are routed to decode_ methods, which unpack fields and call abstract
 * handlers that a subclass supplies. Every encode and decode step switches on the version reported
 * for that operation, so the fields written or read depend on it.
 */
package com.sun.tools.swdev.glue.spawn;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.Master;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.Surrogate;
import com.sun.tools.swdev.glue.TypeInfo;

/**
	spawn service provides means of starting subprocesses
	and communicating with them.
*/
abstract public class spawnSurrogate extends Surrogate {
	//-----------------------------------------------------------------
	public spawnSurrogate(Notifier n, int flags, Master master) {
		// Each registration below pairs an incoming message name with the name of a public decode_
		// method, given as a string, so renaming a decode_ method means changing its string here
		// too.
		super(n, flags, master);

		// REGISTER HANDLERS

		decoder_register(this, "spawn_output", "decode_output");
		decoder_register(this, "spawn_eof", "decode_eof");
		decoder_register(this, "spawn_fifo_output", "decode_fifo_output");
		decoder_register(this, "spawn_gone", "decode_gone");
	}
	//-----------------------------------------------------------------
	public TypeInfo typeinfo() { return Ordspawn.typeinfo(); }
	//-----------------------------------------------------------------
	// RECEIVERS + HANDLERS

	abstract protected void output(String chars);

	public void decode_output(MsgRcv _rcv) {
		String chars = null;

		// Only version 0 defines a layout, one string read with p_zstr; for any other version
		// nothing is read and output receives null.
		switch(_rcv.version_of(Ordspawn.o.output)) {
		case 0:
			chars = _rcv.p_zstr();
			break;
		default:
			break;
		}

		output(chars);
	}

	//-----------------------------------------------------------------
	abstract protected void eof();

	public void decode_eof(MsgRcv _rcv) {

		// The eof message carries no fields, so eof() is called whatever version is reported.
		switch(_rcv.version_of(Ordspawn.o.eof)) {
		default:
			eof();
		}

	}

	//-----------------------------------------------------------------
	abstract protected void fifo_output(int fifo_id, String chars);

	public void decode_fifo_output(MsgRcv _rcv) {
		int fifo_id = 0;
		String chars = null;

		// Version 0 reads the FIFO id before the text, the same order fifo_input writes them in;
		// for another version the handler gets id 0 and null text.
		switch(_rcv.version_of(Ordspawn.o.fifo_output)) {
		case 0:
			fifo_id = _rcv.p_int();
			chars = _rcv.p_zstr();
			break;
		default:
			break;
		}

		fifo_output(fifo_id, chars);
	}

	//-----------------------------------------------------------------
	abstract protected void gone(int status, int info);

	public void decode_gone(MsgRcv _rcv) {
		int status = 0;
		int info = 0;

		// Version 0 reads status then info; other versions pass 0 and 0 to gone, so a real zero
		// status can't be told apart from an unread one.
		switch(_rcv.version_of(Ordspawn.o.gone)) {
		case 0:
			status = _rcv.p_int();
			info = _rcv.p_int();
			break;
		default:
			break;
		}

		gone(status, info);
	}

	//-----------------------------------------------------------------
	// METHODS + MESSAGES

	public int new_read_fifo() {
		MsgSnd _snd = new MsgSnd(this, "spawn_new_read_fifo");
		MsgRcv _rcv;

		// No arguments are sent for any version; if the reply carries another message name, 0 is
		// returned before anything is read from it.
		switch (_snd.version_of(Ordspawn.o.new_read_fifo)) {
		default:
			_rcv = new MsgRcv(this);
			send_receive(_snd, _rcv);
			if (!_rcv.is("spawn_new_read_fifo"))
				return (int)0;
			int _retval = _rcv.p_int();

			switch (_snd.version_of(Ordspawn.o.new_read_fifo)) {
			default:
			}
			return _retval;
		}
	}

	//-----------------------------------------------------------------
	public int new_write_fifo() {
		MsgSnd _snd = new MsgSnd(this, "spawn_new_write_fifo");
		MsgRcv _rcv;

		// Same exchange as new_read_fifo under spawn_new_write_fifo, with 0 returned for a
		// mismatched reply.
		switch (_snd.version_of(Ordspawn.o.new_write_fifo)) {
		default:
			_rcv = new MsgRcv(this);
			send_receive(_snd, _rcv);
			if (!_rcv.is("spawn_new_write_fifo"))
				return (int)0;
			int _retval = _rcv.p_int();

			switch (_snd.version_of(Ordspawn.o.new_write_fifo)) {
			default:
			}
			return _retval;
		}
	}

	//-----------------------------------------------------------------
	public int start(String executable, int argc, String[] argv, String term, GStr error, boolean rawpty) {
		MsgSnd _snd = new MsgSnd(this, "spawn_start");
		MsgRcv _rcv;

		// Both known versions send executable, argc, the first argc entries of argv, then term,
		// and version 1 appends rawpty. argv must hold at least argc entries or the loop throws
		// ArrayIndexOutOfBoundsException; with argc 2 and argv {"ls","-l","x"}, only "ls" and "-l"
		// are sent. Any other version writes no fields.
		switch (_snd.version_of(Ordspawn.o.start)) {
		case 0:
			_snd.p_zstr(executable);
			_snd.p_int(argc);
			for (int _ax = 0; _ax < argc; _ax++) _snd.p_zstr(argv[_ax]);
			_snd.p_zstr(term);
			break;

		case 1:
			_snd.p_zstr(executable);
			_snd.p_int(argc);
			for (int _ax = 0; _ax < argc; _ax++) _snd.p_zstr(argv[_ax]);
			_snd.p_zstr(term);
			_snd.p_bool(rawpty);
			break;

		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		// On a mismatched reply 0 is returned and error is not filled in.
		if (!_rcv.is("spawn_start"))
			return (int)0;
		int _retval = _rcv.p_int();

		// After the int result, versions 0 and 1 let error decode the rest of the reply itself;
		// with another version error keeps whatever it held.
		switch (_snd.version_of(Ordspawn.o.start)) {
		case 0:
			error.decode(_rcv);
			break;

		case 1:
			error.decode(_rcv);
			break;

		default:
			break;
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public int start_cmd(String command, String term, GStr error, boolean rawpty) {
		MsgSnd _snd = new MsgSnd(this, "spawn_start_cmd");
		MsgRcv _rcv;

		// Like start, but with one command string in place of an executable and argument list;
		// rawpty is sent only in version 1.
		switch (_snd.version_of(Ordspawn.o.start_cmd)) {
		case 0:
			_snd.p_zstr(command);
			_snd.p_zstr(term);
			break;

		case 1:
			_snd.p_zstr(command);
			_snd.p_zstr(term);
			_snd.p_bool(rawpty);
			break;

		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_start_cmd"))
			return (int)0;
		int _retval = _rcv.p_int();

		switch (_snd.version_of(Ordspawn.o.start_cmd)) {
		case 0:
			error.decode(_rcv);
			break;

		case 1:
			error.decode(_rcv);
			break;

		default:
			break;
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String kill(int sig) {
		MsgSnd _snd = new MsgSnd(this, "spawn_kill");
		MsgRcv _rcv;

		// kill, killgrp and sigqueue each return the reply's string, or null when the reply name
		// doesn't match; here the signal number is written only in version 0.
		switch (_snd.version_of(Ordspawn.o.kill)) {
		case 0:
			_snd.p_int(sig);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_kill"))
			return null;
		String _retval = _rcv.p_zstr();

		switch (_snd.version_of(Ordspawn.o.kill)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String killgrp(int sig) {
		MsgSnd _snd = new MsgSnd(this, "spawn_killgrp");
		MsgRcv _rcv;

		// Same shape as kill, under spawn_killgrp.
		switch (_snd.version_of(Ordspawn.o.killgrp)) {
		case 0:
			_snd.p_int(sig);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_killgrp"))
			return null;
		String _retval = _rcv.p_zstr();

		switch (_snd.version_of(Ordspawn.o.killgrp)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String sigqueue(int sig, int data) {
		MsgSnd _snd = new MsgSnd(this, "spawn_sigqueue");
		MsgRcv _rcv;

		// Version 0 sends the signal number followed by the int data value.
		switch (_snd.version_of(Ordspawn.o.sigqueue)) {
		case 0:
			_snd.p_int(sig);
			_snd.p_int(data);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_sigqueue"))
			return null;
		String _retval = _rcv.p_zstr();

		switch (_snd.version_of(Ordspawn.o.sigqueue)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String new_pty(boolean rawpty) {
		MsgSnd _snd = new MsgSnd(this, "spawn_new_pty");
		MsgRcv _rcv;

		// Only version 1 sends rawpty; version 0 and others send the request with no fields, and
		// the reply's string or null is returned.
		switch (_snd.version_of(Ordspawn.o.new_pty)) {
		case 1:
			_snd.p_bool(rawpty);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_new_pty"))
			return null;
		String _retval = _rcv.p_zstr();

		switch (_snd.version_of(Ordspawn.o.new_pty)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public void input(String chars) {
		MsgSnd _snd = new MsgSnd(this, "spawn_input");

		// Sent one way with send, so no reply is read.
		switch (_snd.version_of(Ordspawn.o.input)) {
		case 0:
			_snd.p_zstr(chars);
			break;
		default:
			break;
		}
		send(_snd);
	}

	//-----------------------------------------------------------------
	public void fifo_input(int fifo_id, String chars) {
		MsgSnd _snd = new MsgSnd(this, "spawn_fifo_input");

		// One way like input; the FIFO id goes first, the order decode_fifo_output also uses for
		// incoming data.
		switch (_snd.version_of(Ordspawn.o.fifo_input)) {
		case 0:
			_snd.p_int(fifo_id);
			_snd.p_zstr(chars);
			break;
		default:
			break;
		}
		send(_snd);
	}

	//-----------------------------------------------------------------
	public void window_size(int cells_height, int cells_width, int pixels_height, int pixels_width) {
		MsgSnd _snd = new MsgSnd(this, "spawn_window_size");

		// Version 0 writes height before width and cells before pixels; the peer has to read them
		// in this order.
		switch (_snd.version_of(Ordspawn.o.window_size)) {
		case 0:
			_snd.p_int(cells_height);
			_snd.p_int(cells_width);
			_snd.p_int(pixels_height);
			_snd.p_int(pixels_width);
			break;
		default:
			break;
		}
		send(_snd);
	}

	//-----------------------------------------------------------------
	public boolean svc_is64() {
		MsgSnd _snd = new MsgSnd(this, "spawn_svc_is64");
		MsgRcv _rcv;

		// Takes no arguments; false is returned both for a mismatched reply and for a reported
		// false, so the two can't be told apart.
		switch (_snd.version_of(Ordspawn.o.svc_is64)) {
		default:
			_rcv = new MsgRcv(this);
			send_receive(_snd, _rcv);
			if (!_rcv.is("spawn_svc_is64"))
				return (boolean)false;
			boolean _retval = _rcv.p_bool();

			switch (_snd.version_of(Ordspawn.o.svc_is64)) {
			default:
			}
			return _retval;
		}
	}

	//-----------------------------------------------------------------
	public boolean svc_file_is64(String file_path) {
		MsgSnd _snd = new MsgSnd(this, "spawn_svc_file_is64");
		MsgRcv _rcv;

		// The path is sent only in version 0; as in svc_is64, false stands for both a negative
		// answer and a mismatched reply.
		switch (_snd.version_of(Ordspawn.o.svc_file_is64)) {
		case 0:
			_snd.p_zstr(file_path);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_svc_file_is64"))
			return (boolean)false;
		boolean _retval = _rcv.p_bool();

		switch (_snd.version_of(Ordspawn.o.svc_file_is64)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String svc_readlink(int pid) {
		MsgSnd _snd = new MsgSnd(this, "spawn_svc_readlink");
		MsgRcv _rcv;

		// Sends the pid in version 0 and returns the reply's string, or null on a mismatched
		// reply.
		switch (_snd.version_of(Ordspawn.o.svc_readlink)) {
		case 0:
			_snd.p_int(pid);
			break;
		default:
			break;
		}
		_rcv = new MsgRcv(this);
		send_receive(_snd, _rcv);
		if (!_rcv.is("spawn_svc_readlink"))
			return null;
		String _retval = _rcv.p_zstr();

		switch (_snd.version_of(Ordspawn.o.svc_readlink)) {
		default:
		}
		return _retval;
	}

	//-----------------------------------------------------------------
	public String platform() {
		MsgSnd _snd = new MsgSnd(this, "spawn_platform");
		MsgRcv _rcv;

		// No arguments; null on a mismatched reply.
		switch (_snd.version_of(Ordspawn.o.platform)) {
		default:
			_rcv = new MsgRcv(this);
			send_receive(_snd, _rcv);
			if (!_rcv.is("spawn_platform"))
				return null;
			String _retval = _rcv.p_zstr();

			switch (_snd.version_of(Ordspawn.o.platform)) {
			default:
			}
			return _retval;
		}
	}

	/**
	 * Every message name this class builds or registers begins with this service name followed by
	 * an underscore.
	 */
	public String svc_name() { return "spawn"; }
	/**
	 * 1 is the highest version any switch in this class handles, the one that adds rawpty to
	 * start, start_cmd and new_pty.
	 */
	@Override
	public int version() { return 1; }
}
