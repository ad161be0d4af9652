/*
 * Defines the abstract servant for one side of a versioned message protocol; inbound traffic
 * arrives as messages and outbound traffic is sent through typed methods. The constructor pairs
 * each inbound message name with a decode_ method. Each decode_ method reads the fields the
 * negotiated version defines, in a fixed order, and passes them to an abstract handler that a
 * subclass must supply. Two of these, ksh_scmd and prop_get, also send a reply built from a GStr
 * that the handler fills in. Each outbound method tags a MsgSnd with a message name, writes its
 * fields per version and then either sends it one-way or blocks in send_receive and parses the
 * tagged reply. Version numbers come from version_of, looked up against entries in OrdGPDbx.o, so
 * field order here must match the peer for every version.
 */
package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.Servant;
import com.sun.tools.swdev.glue.Service;
import com.sun.tools.swdev.glue.TypeInfo;

import java.util.ArrayList;

/**
 * Concrete subclasses must implement every abstract handler declared below. They inherit the
 * encoders unchanged, so the wire layout lives only in this class.
 */
public
abstract
class		GPDbxServant
extends		Servant {

/**
 * Registration happens during construction, so the service knows every inbound message name before
 * any message can be dispatched to this servant. The Service is passed to Servant unchanged.
 */
public  GPDbxServant(Service service) {
  super(service);

	// Each call pairs a message name with the exact name of a public decode_ method in this class
	// that takes a MsgRcv. Renaming one of those methods without changing its string here breaks
	// the pairing.
	decoder_register(this, "DBX_KSH_STDIN", "decode_ksh_stdin");
	decoder_register(this, "DBX_KSH_CMD", "decode_ksh_cmd");
	decoder_register(this, "DBX_KSH_SCMD", "decode_ksh_scmd");
	decoder_register(this, "dbx_ksh_scmd_async", "decode_ksh_scmd_async");
	decoder_register(this, "DBX_PERF_NOTIFY", "decode_perf_notify");
	decoder_register(this, "DBX_RTC_NOTIFY", "decode_rtc_notify");
	decoder_register(this, "DBX_MPROF_NOTIFY", "decode_mprof_notify");
	decoder_register(this, "dbx_dis_notify", "decode_dis_notify");
	decoder_register(this, "dbx_dis_info", "decode_dis_info");
	decoder_register(this, "dbx_mem_format", "decode_mem_format");
	decoder_register(this, "dbx_mem_notify", "decode_mem_notify");
	decoder_register(this, "dbx_register_notify", "decode_register_notify");
	decoder_register(this, "dbx_locals_notify", "decode_locals_notify");
	decoder_register(this, "DBX_STACK_NOTIFY", "decode_stack_notify");
	decoder_register(this, "DBX_THREADS_NOTIFY", "decode_threads_notify");
	decoder_register(this, "DBX_DISPLAY_NOTIFY", "decode_display_notify");
	decoder_register(this, "DBX_DISPLAY_ITEM_NOTIFY", "decode_display_item_notify");
	decoder_register(this, "DBX_SIGNALS_NOTIFY", "decode_signals_notify");
	decoder_register(this, "DBX_VITEM_NOTIFY", "decode_vitem_notify");
	decoder_register(this, "DBX_VITEM_ITEM_NOTIFY", "decode_vitem_item_notify");
	decoder_register(this, "DBX_PROP_SET", "decode_prop_set");
	decoder_register(this, "DBX_PROP_GET", "decode_prop_get");
	decoder_register(this, "DBX_PROP_RESET", "decode_prop_reset");
	decoder_register(this, "DBX_EXPR_EVAL", "decode_expr_eval");
	decoder_register(this, "DBX_EXPR_HEVAL", "decode_expr_heval");
  decoder_register(this, "dbx_expr_qualify", "decode_expr_qualify");
	// Here the message name and the method name differ: DBX_NODE_EXPAND maps to
	// decode_node_expanded. Searching for one will not find the other.
	decoder_register(this, "DBX_NODE_EXPAND", "decode_node_expanded");
	decoder_register(this, "DBX_EXPR_TYPE", "decode_expr_type");
	decoder_register(this, "DBX_EXPR_SET", "decode_expr_set");
	decoder_register(this, "DBX_TYPE_INFO", "decode_type_info");
	decoder_register(this, "DBX_EXPR_LINE_EVAL", "decode_expr_line_eval");
	decoder_register(this, "dbx_restoring", "decode_restoring");
	decoder_register(this, "dbx_unsaved_files", "decode_unsaved_files");
}


/**
 * Delegates to OrdGPDbx, the same class whose o entries every version_of call below looks up, so
 * the type description and the version table come from one source.
 */
public	TypeInfo	typeinfo() { return OrdGPDbx.typeinfo(); }

/**
 * Subclass hook for input decoded by decode_ksh_stdin. It receives an int and a string exactly as
 * they were read, including the 0 and null defaults when the version is unknown.
 */
protected	abstract void		ksh_stdin(
				int		ifd,
				String		input
				);

/**
 * Every decode_ method follows this pattern. Locals start at 0, null or false, the switch fills
 * them only for a version it knows, and the handler is called either way. An unrecognised version
 * therefore reaches the handler with default arguments instead of raising an error.
 */
public		void		decode_ksh_stdin(MsgRcv msgrcv) {
				int		ifd = 0;
				String		input = null;

	// The reads below consume the message stream in order. Swapping two reads would hand each
	// value to the wrong parameter, or misparse the rest of the message, without any error being
	// raised here.
	switch(msgrcv.version_of(OrdGPDbx.o.ksh_stdin)) {
	case 0:
		ifd = msgrcv.p_int();
		input = msgrcv.p_zstr();
		break;
	}

	ksh_stdin(ifd,input);
}

protected	abstract void		ksh_cmd(
				int		ofd,
				int		efd,
				String		message
				);

/**
 * Same pattern with three fields: two ints read before the string. A version other than 0 passes
 * 0, 0 and null to ksh_cmd.
 */
public		void		decode_ksh_cmd(MsgRcv msgrcv) {
				int		ofd = 0;
				int		efd = 0;
				String		message = null;

	switch(msgrcv.version_of(OrdGPDbx.o.ksh_cmd)) {
	case 0:
		ofd = msgrcv.p_int();
		efd = msgrcv.p_int();
		message = msgrcv.p_zstr();
		break;
	}

	ksh_cmd(ofd,efd,message);
}

protected	abstract void		ksh_scmd(
				int		ofd,
				int		efd,
				GStr		result,
				String		message
				);

/**
 * This is a request that gets an answer. The handler writes its answer into result, and this
 * method then replies under the same message name.
 */
public		void		decode_ksh_scmd(MsgRcv msgrcv) {
				int		ofd = 0;
				int		efd = 0;
				// The GStr is allocated before the handler runs, so the handler gets a non-null
				// holder to fill rather than having to return a value.
				GStr		result = new GStr();
				String		message = null;

	switch(msgrcv.version_of(OrdGPDbx.o.ksh_scmd)) {
	case 0:
		ofd = msgrcv.p_int();
		efd = msgrcv.p_int();
		message = msgrcv.p_zstr();
		break;
	}

	// The reply must be built after this call returns, because result is only filled in while
	// ksh_scmd runs.
	ksh_scmd(ofd,efd,result,message);

	// The reply carries the request's own message name, DBX_KSH_SCMD. That lets the peer match it
	// to the request.
	MsgSnd msgsnd = new MsgSnd(this, "DBX_KSH_SCMD");

	// Version is checked again for the reply side. For any version other than 0 the reply is still
	// sent, but with no payload.
	switch(msgrcv.version_of(OrdGPDbx.o.ksh_scmd)) {
	case 0:
		result.encode(msgsnd);
		break;
	}

	// reply answers the message now being decoded. The outbound methods further down use send or
	// send_receive instead.
	reply(msgsnd);
}

protected	abstract void		ksh_scmd_async(
				int		cookie,
				int		result,
				String		stdoutt
				);

/**
 * Unlike decode_ksh_scmd, this path sends nothing back. It reads cookie, result and output text,
 * in that order, and only notifies the subclass.
 */
public		void		decode_ksh_scmd_async(MsgRcv msgrcv) {
				int		cookie = 0;
				int		result = 0;
				String		stdoutt = null;

	switch(msgrcv.version_of(OrdGPDbx.o.ksh_scmd_async)) {
	case 0:
		cookie = msgrcv.p_int();
		result = msgrcv.p_int();
		stdoutt = msgrcv.p_zstr();
		break;
	}

	ksh_scmd_async(cookie,result,stdoutt);
}

protected	abstract void		perf_notify(
				int		l,
				boolean		jnavailable
				);

/**
 * This layout of one int followed by one bool is shared by the rtc, mprof, dis, mem, register,
 * locals, display, display_item and vitem notifications. Each has its own version entry in
 * OrdGPDbx.o, so each can diverge independently.
 */
public		void		decode_perf_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.perf_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	perf_notify(l,jnavailable);
}

protected	abstract void		rtc_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_rtc_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.rtc_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	rtc_notify(l,jnavailable);
}

protected	abstract void		mprof_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_mprof_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.mprof_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	mprof_notify(l,jnavailable);
}

protected	abstract void		dis_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_dis_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.dis_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	dis_notify(l,jnavailable);
}

protected	abstract void		dis_info(
				String		format,
				String		focabddres,
				String		jnicon
				);

/**
 * Reads three strings in sequence. With an unknown version all three reach dis_info as null.
 */
public		void		decode_dis_info(MsgRcv msgrcv) {
				String		format = null;
				String		focabddres = null;
				String		jnicon = null;

	switch(msgrcv.version_of(OrdGPDbx.o.dis_info)) {
	case 0:
		format = msgrcv.p_zstr();
		focabddres = msgrcv.p_zstr();
		jnicon = msgrcv.p_zstr();
		break;
	}

	dis_info(format,focabddres,jnicon);
}

protected	abstract void		mem_format(
				String		format,
				String		address_size,
				String		addresses
				);

/**
 * Same three-string shape as decode_dis_info, but looked up under the mem_format version entry.
 */
public		void		decode_mem_format(MsgRcv msgrcv) {
				String		format = null;
				String		address_size = null;
				String		addresses = null;

	switch(msgrcv.version_of(OrdGPDbx.o.mem_format)) {
	case 0:
		format = msgrcv.p_zstr();
		address_size = msgrcv.p_zstr();
		addresses = msgrcv.p_zstr();
		break;
	}

	mem_format(format,address_size,addresses);
}

protected	abstract void		mem_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_mem_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.mem_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	mem_notify(l,jnavailable);
}

protected	abstract void		register_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_register_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.register_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	register_notify(l,jnavailable);
}

protected	abstract void		locals_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_locals_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.locals_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	locals_notify(l,jnavailable);
}

protected	abstract void		stack_notify(
				int		model,
				boolean		currentthread,
				int		framemodel,
				int		threadmodel
				);

/**
 * The field order is int, bool, int, int. The bool sits between the first and second ints, so the
 * wire is not grouped by type.
 */
public		void		decode_stack_notify(MsgRcv msgrcv) {
				int		model = 0;
				boolean		currentthread = false;
				int		framemodel = 0;
				int		threadmodel = 0;

	switch(msgrcv.version_of(OrdGPDbx.o.stack_notify)) {
	case 0:
		model = msgrcv.p_int();
		currentthread = msgrcv.p_bool();
		framemodel = msgrcv.p_int();
		threadmodel = msgrcv.p_int();
		break;
	}

	stack_notify(model,currentthread,framemodel,threadmodel);
}

protected	abstract void		threads_notify(
				int		model,
				boolean		currentthread,
				int		threadmodel
				);

/**
 * This uses the stack_notify layout without framemodel: int, bool, int.
 */
public		void		decode_threads_notify(MsgRcv msgrcv) {
				int		model = 0;
				boolean		currentthread = false;
				int		threadmodel = 0;

	switch(msgrcv.version_of(OrdGPDbx.o.threads_notify)) {
	case 0:
		model = msgrcv.p_int();
		currentthread = msgrcv.p_bool();
		threadmodel = msgrcv.p_int();
		break;
	}

	threads_notify(model,currentthread,threadmodel);
}

protected	abstract void		display_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_display_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.display_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	display_notify(l,jnavailable);
}

protected	abstract void		display_item_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_display_item_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.display_item_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	display_item_notify(l,jnavailable);
}

protected	abstract void		signals_notify(
				);

/**
 * The switch has no cases, so no payload is read for any version and signals_notify is always
 * called with no arguments.
 */
public		void		decode_signals_notify(MsgRcv msgrcv) {

	switch(msgrcv.version_of(OrdGPDbx.o.signals_notify)) {
	}

	signals_notify();
}

protected	abstract void		vitem_notify(
				int		l,
				boolean		jnavailable
				);

public		void		decode_vitem_notify(MsgRcv msgrcv) {
				int		l = 0;
				boolean		jnavailable = false;

	switch(msgrcv.version_of(OrdGPDbx.o.vitem_notify)) {
	case 0:
		l = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		break;
	}

	vitem_notify(l,jnavailable);
}

protected	abstract void		vitem_item_notify(
				int		field,
				boolean		jnavailable,
				int		vindex
				);

/**
 * Two ints with a bool between them. field comes first and vindex last, which matters when
 * matching the peer's writer.
 */
public		void		decode_vitem_item_notify(MsgRcv msgrcv) {
				int		field = 0;
				boolean		jnavailable = false;
				int		vindex = 0;

	switch(msgrcv.version_of(OrdGPDbx.o.vitem_item_notify)) {
	case 0:
		field = msgrcv.p_int();
		jnavailable = msgrcv.p_bool();
		vindex = msgrcv.p_int();
		break;
	}

	vitem_item_notify(field,jnavailable,vindex);
}

protected	abstract void		prop_set(
				String		note,
				String		value
				);

/**
 * Both values are read as strings. With an unknown version prop_set receives null for each.
 */
public		void		decode_prop_set(MsgRcv msgrcv) {
				String		note = null;
				String		value = null;

	switch(msgrcv.version_of(OrdGPDbx.o.prop_set)) {
	case 0:
		note = msgrcv.p_zstr();
		value = msgrcv.p_zstr();
		break;
	}

	prop_set(note,value);
}

protected	abstract void		prop_get(
				String		node,
				GStr		value
				);

/**
 * Second request-reply decoder. The handler fills value for the property named by node, and that
 * GStr is encoded into the reply.
 */
public		void		decode_prop_get(MsgRcv msgrcv) {
				String		node = null;
				GStr		value = new GStr();

	switch(msgrcv.version_of(OrdGPDbx.o.prop_get)) {
	case 0:
		node = msgrcv.p_zstr();
		break;
	}

	// The handler runs before the reply is built. A handler that leaves value untouched still
	// causes the freshly constructed GStr to be encoded and sent.
	prop_get(node,value);

	MsgSnd msgsnd = new MsgSnd(this, "DBX_PROP_GET");

	// For a version other than 0 the DBX_PROP_GET reply goes out with an empty body, in the same
	// way as decode_ksh_scmd.
	switch(msgrcv.version_of(OrdGPDbx.o.prop_get)) {
	case 0:
		value.encode(msgsnd);
		break;
	}

	reply(msgsnd);
}

protected	abstract void		prop_reset(
				String		node
				);

public		void		decode_prop_reset(MsgRcv msgrcv) {
				String		node = null;

	switch(msgrcv.version_of(OrdGPDbx.o.prop_reset)) {
	case 0:
		node = msgrcv.p_zstr();
		break;
	}

	prop_reset(node);
}

protected	abstract void		expr_eval(
				int		cookie,
				String		expr
				);

/**
 * The cookie is read first and handed to the handler unchanged. The *_result senders further down
 * each take a cookie as their first field as well.
 */
public		void		decode_expr_eval(MsgRcv msgrcv) {
				int		cookie = 0;
				String		expr = null;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_eval)) {
	case 0:
		cookie = msgrcv.p_int();
		expr = msgrcv.p_zstr();
		break;
	}

	expr_eval(cookie,expr);
}

protected	abstract void		expr_heval(
				int		cookie,
				String		expr
				);

public		void		decode_expr_heval(MsgRcv msgrcv) {
				int		cookie = 0;
				String		expr = null;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_heval)) {
	case 0:
		cookie = msgrcv.p_int();
		expr = msgrcv.p_zstr();
		break;
	}

	expr_heval(cookie,expr);
}

protected	abstract void		expr_qualify(
				int		cookie,
				String		expr
				);

public		void		decode_expr_qualify(MsgRcv msgrcv) {
				int		cookie = 0;
				String		expr = null;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_qualify)) {
	case 0:
		cookie = msgrcv.p_int();
		expr = msgrcv.p_zstr();
		break;
	}

	expr_qualify(cookie,expr);
}

protected	abstract void		node_expanded(
				boolean		expand,
				boolean		file,
				boolean		local,
				String		path
				);

/**
 * Three bools precede the path string. They map in order to expand, file and local.
 */
public		void		decode_node_expanded(MsgRcv msgrcv) {
				boolean		expand = false;
				boolean		file = false;
				boolean		local = false;
				String		path = null;

	switch(msgrcv.version_of(OrdGPDbx.o.node_expanded)) {
	case 0:
		expand = msgrcv.p_bool();
		file = msgrcv.p_bool();
		local = msgrcv.p_bool();
		path = msgrcv.p_zstr();
		break;
	}

	node_expanded(expand,file,local,path);
}

protected	abstract void		expr_type(
				int		cookie,
				String		expr
				);

public		void		decode_expr_type(MsgRcv msgrcv) {
				int		cookie = 0;
				String		expr = null;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_type)) {
	case 0:
		cookie = msgrcv.p_int();
		expr = msgrcv.p_zstr();
		break;
	}

	expr_type(cookie,expr);
}

protected	abstract void		expr_set(
				int		cookie,
				String		var,
				String		value
				);

/**
 * cookie, then the variable expression, then the new value, all read before expr_set is called.
 */
public		void		decode_expr_set(MsgRcv msgrcv) {
				int		cookie = 0;
				String		var = null;
				String		value = null;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_set)) {
	case 0:
		cookie = msgrcv.p_int();
		var = msgrcv.p_zstr();
		value = msgrcv.p_zstr();
		break;
	}

	expr_set(cookie,var,value);
}

protected	abstract void		type_info(
				int		cookie,
				String		typename
				);

public		void		decode_type_info(MsgRcv msgrcv) {
				int		cookie = 0;
				String		typename = null;

	switch(msgrcv.version_of(OrdGPDbx.o.type_info)) {
	case 0:
		cookie = msgrcv.p_int();
		typename = msgrcv.p_zstr();
		break;
	}

	type_info(cookie,typename);
}

protected	abstract void		expr_line_eval(
				int		cookie,
				int		offset,
				String		expr,
				int		l,
				String		path,
				int		pos,
				int		id
				);

/**
 * Reads seven fields with ints and strings interleaved: cookie, offset, expr, l, path, pos, id.
 * Any change on the writer's side must keep exactly this sequence.
 */
public		void		decode_expr_line_eval(MsgRcv msgrcv) {
				int		cookie = 0;
				int		offset = 0;
				String		expr = null;
				int		l = 0;
				String		path = null;
				int		pos = 0;
				int		id = 0;

	switch(msgrcv.version_of(OrdGPDbx.o.expr_line_eval)) {
	case 0:
		cookie = msgrcv.p_int();
		offset = msgrcv.p_int();
		expr = msgrcv.p_zstr();
		l = msgrcv.p_int();
		path = msgrcv.p_zstr();
		pos = msgrcv.p_int();
		id = msgrcv.p_int();
		break;
	}

	expr_line_eval(cookie,offset,expr,l,path,pos,id);
}

protected	abstract void		restoring(
				boolean		restoring
				);

/**
 * The local shares the handler's name and shadows nothing. An unknown version passes false.
 */
public		void		decode_restoring(MsgRcv msgrcv) {
				boolean		restoring = false;

	switch(msgrcv.version_of(OrdGPDbx.o.restoring)) {
	case 0:
		restoring = msgrcv.p_bool();
		break;
	}

	restoring(restoring);
}

protected	abstract void		unsaved_files(
				int		l,
				String[]	value
				);

/**
 * This is the only decoder that reads a counted list. The count comes off the wire first, then
 * that many strings follow.
 */
public		void		decode_unsaved_files(MsgRcv msgrcv) {
				int		l = 0;
				String[]	value = null;

	switch(msgrcv.version_of(OrdGPDbx.o.unsaved_files)) {
	case 0:
		l = msgrcv.p_int();
		// A negative count is clamped to zero, so the loop reads nothing and the array is empty
		// rather than the method failing. For example, a count of -3 yields l = 0 and a
		// zero-length array.
		if(l < 0)
			l = 0;
		ArrayList<String> files = new ArrayList<String>();
		for(int i = 0; i < l; i++)
			files.add(msgrcv.p_zstr());
		// Sizing the target array from files.size() makes the array length equal to l for version
		// 0. A count of 2 reads two strings and produces a length-2 array.
		value = files.toArray(new String[files.size()]);
		break;
	}

	// For version 0 the handler receives the clamped count and a non-null array of that length.
	// For any other version it receives 0 and null.
	unsaved_files(l,value);
}

/**
 * Outbound and one-way: send returns without waiting for an answer. Output text is written before
 * the diagnostic flag.
 */
public		void		output(
				String		stdoutt,
				boolean		diagnostic
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_OUTPUT");

	switch(msgsnd.version_of(OrdGPDbx.o.output)) {
	case 0:
		msgsnd.p_zstr(stdoutt);
		msgsnd.p_bool(diagnostic);
		break;
	}

	send(msgsnd);
}


public		void		dir_changed(
				String		directory
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DIR_CHANGED");

	switch(msgsnd.version_of(OrdGPDbx.o.dir_changed)) {
	case 0:
		msgsnd.p_zstr(directory);
		break;
	}

	send(msgsnd);
}


/**
 * The count is written first, and then arguments[0] through arguments[l-1]. The array must hold at
 * least l elements or the loop throws ArrayIndexOutOfBoundsException. A count of zero or less
 * writes the count and no strings.
 */
public		void		ksh_notify(
				int		l,
				String[]	arguments
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_KSH_NOTIFY");

	switch(msgsnd.version_of(OrdGPDbx.o.ksh_notify)) {
	case 0:
		msgsnd.p_int(l);
		for(int i = 0; i < l; i++)
			msgsnd.p_zstr(arguments[i]);
		break;
	}

	send(msgsnd);
}


/**
 * The tag here is lower case, unlike most messages in this class. It must be spelled exactly as
 * the peer expects.
 */
public		void		ksh_scmd_result(
				int		cookie,
				String		output
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_ksh_scmd_result");

	switch(msgsnd.version_of(OrdGPDbx.o.ksh_scmd_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(output);
		break;
	}

	send(msgsnd);
}


public		void		jn_mode_update(
				int		jnmode
				) {
	// The method name says jn_mode_update, but the message goes out under the tag DBX_NJ_MODE with
	// a single int.
	MsgSnd msgsnd = new MsgSnd(this,"DBX_NJ_MODE");

	switch(msgsnd.version_of(OrdGPDbx.o.jn_mode_update)) {
	case 0:
		msgsnd.p_int(jnmode);
		break;
	}

	send(msgsnd);
}


public		void		prog_finished(
				String		output
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_FINISHED");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_finished)) {
	case 0:
		msgsnd.p_zstr(output);
		break;
	}

	send(msgsnd);
}


public		void		prog_loading(
				String		path
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_LOADING");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_loading)) {
	case 0:
		msgsnd.p_zstr(path);
		break;
	}

	send(msgsnd);
}


public		void		prog_loaded(
				String		path,
				boolean		stripped
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_LOADED");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_loaded)) {
	case 0:
		msgsnd.p_zstr(path);
		msgsnd.p_bool(stripped);
		break;
	}

	send(msgsnd);
}


/**
 * Carries no fields for any version. The message name alone is the notification.
 */
public		void		prog_unloaded(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_UNLOADED");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_unloaded)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * location encodes itself into the message. It must be non-null whenever the version is 0.
 */
public		void		prog_visit(
				GPDbxLocation	location
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_VISIT");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_visit)) {
	case 0:
		location.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Counted string list in the same shape as ksh_notify: count first, then exactly l strings taken
 * from the front of runargs.
 */
public		void		prog_runargs(
				int		l,
				String[]	runargs
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_RUNARGS");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_runargs)) {
	case 0:
		msgsnd.p_int(l);
		for(int i = 0; i < l; i++)
			msgsnd.p_zstr(runargs[i]);
		break;
	}

	send(msgsnd);
}


public		void		prog_redir(
				String		input,
				String		output,
				boolean		append
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_REDIR");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_redir)) {
	case 0:
		msgsnd.p_zstr(input);
		msgsnd.p_zstr(output);
		msgsnd.p_bool(append);
		break;
	}

	send(msgsnd);
}


public		void		prog_datamodel(
				int		model
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROG_DATAMODEL");

	switch(msgsnd.version_of(OrdGPDbx.o.prog_datamodel)) {
	case 0:
		msgsnd.p_int(model);
		break;
	}

	send(msgsnd);
}


/**
 * Blocks in send_receive until the reply arrives and returns the int it carries. If the reply is
 * not tagged DBX_POPUP, the result is 0.
 */
public		int		popup(
				int		timeout,
				String		message,
				int		butc,
				String[]	butlabels,
				boolean		confirm
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_POPUP");

	switch(msgsnd.version_of(OrdGPDbx.o.popup)) {
	case 0:
		msgsnd.p_int(timeout);
		msgsnd.p_zstr(message);
		msgsnd.p_int(butc);
		// Only the first butc labels are written, and butlabels must have at least that many. The
		// confirm flag follows the labels, so the peer reads it after the list.
		for(int i = 0; i < butc; i++)
			msgsnd.p_zstr(butlabels[i]);
		msgsnd.p_bool(confirm);
		break;
	}


	// This MsgRcv is bound to this servant and is filled by send_receive. Nothing is read from it
	// before that call.
	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	// Checking the tag first keeps p_int from reading a reply of some other kind.
	if(!msgrcv.is("DBX_POPUP"))
		return 0;


	int		result = msgrcv.p_int();

	switch(msgsnd.version_of(OrdGPDbx.o.popup)) {
	}

	return result;
}


/**
 * Synchronous like popup, with later fields gated by version. Versions 1 and 2 add tip to the
 * request. In the reply, version 2 adds a second, counted list of opcodes into execopcodes. The
 * return value is the int at the head of the reply.
 */
public		int		popup2(
				int		timeout,
				String		message,
				int		butc,
				String[]	butlabels,
				boolean		confirm,
				boolean		urgent,
				int[]		opcodes,
				String		tip,
				int		execc,
				int[]		execopcodes
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_POPUP2");

	// Versions 0, 1 and 2 share this common prefix, and urgent follows confirm.
	switch(msgsnd.version_of(OrdGPDbx.o.popup2)) {
	case 0:
	case 1:
	case 2:
		msgsnd.p_int(timeout);
		msgsnd.p_zstr(message);
		msgsnd.p_int(butc);
		for(int i = 0; i < butc; i++)
			msgsnd.p_zstr(butlabels[i]);
		msgsnd.p_bool(confirm);
		msgsnd.p_bool(urgent);
		break;
	}

	// A separate switch appends tip only for versions 1 and 2. The prefix is never duplicated, and
	// version 0 requests omit tip.
	switch(msgsnd.version_of(OrdGPDbx.o.popup2)) {
	case 1:
	case 2:
		msgsnd.p_zstr(tip);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	// If the reply is not tagged DBX_POPUP2, 0 is returned and opcodes and execopcodes are left
	// exactly as the caller passed them.
	if(!msgrcv.is("DBX_POPUP2"))
		return 0;


	int		result = msgrcv.p_int();

	// For versions 0 and 1, result is also the number of opcode ints that follow in the reply.
	switch(msgsnd.version_of(OrdGPDbx.o.popup2)) {
	case 0:
	case 1:
		// A negative result skips the loop, so no opcodes are read and the negative value is
		// returned as is.
		if(result >= 0)
		for(int i = 0; i < result; i++) {
			int op = msgrcv.p_int();
			// Every opcode is read even when it cannot be stored, so the stream stays aligned.
			// With result 3 and an opcodes array of length 2, the third int is consumed and
			// discarded. A null opcodes array discards all of them.
			if(opcodes != null && i < opcodes.length)
				opcodes[i] = op;
		}
		break;
	}

	switch(msgsnd.version_of(OrdGPDbx.o.popup2)) {
	// Version 2 reads the opcode list the same way, then a second count and that many exec
	// opcodes.
	case 2:
		if(result >= 0)
		for(int i = 0; i < result; i++) {
			int op = msgrcv.p_int();
			if(opcodes != null && i < opcodes.length)
				opcodes[i] = op;
		}
		// The exec opcode count is taken from the reply and replaces the value passed in as execc.
		// The loop bound therefore reflects the peer's count, and extra entries are again read and
		// dropped when execopcodes is shorter or null.
		execc = msgrcv.p_int();
		for(int i = 0; i < execc; i++) {
			int op = msgrcv.p_int();
			if(execopcodes != null && i < execopcodes.length)
				execopcodes[i] = op;
		}
		break;
	}

	return result;
}


/**
 * The command words go out as a counted list, and showwindow is written after it. exec must hold
 * at least execc entries.
 */
public		void		clone(
				int		execc,
				String[]	exec,
				boolean		showwindow
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_CLONE");

	switch(msgsnd.version_of(OrdGPDbx.o.clone)) {
	case 0:
		msgsnd.p_int(execc);
		for(int i = 0; i < execc; i++)
			msgsnd.p_zstr(exec[i]);
		msgsnd.p_bool(showwindow);
		break;
	}

	send(msgsnd);
}


public		void		busy(
				String		cmt,
				boolean		busy,
				boolean		success
				) {
	// Writes a string and then two bools, busy before success.
	MsgSnd msgsnd = new MsgSnd(this,"DBX_BUSY");

	switch(msgsnd.version_of(OrdGPDbx.o.busy)) {
	case 0:
		msgsnd.p_zstr(cmt);
		msgsnd.p_bool(busy);
		msgsnd.p_bool(success);
		break;
	}

	send(msgsnd);
}


/**
 * The whole capabilities object encodes itself. This method adds only the tag.
 */
public		void		capabilities(
				GPDbxCapabilities	gpdc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_CAPABILITIES");

	switch(msgsnd.version_of(OrdGPDbx.o.capabilities)) {
	case 0:
		gpdc.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		thread_capabilities(
				GPDbxThreadCapabilities	gpdc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_THREADCAPABILITIES");

	switch(msgsnd.version_of(OrdGPDbx.o.thread_capabilities)) {
	case 0:
		gpdc.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		button(
				String		label,
				String		id,
				String		var
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_BUTTON");

	switch(msgsnd.version_of(OrdGPDbx.o.button)) {
	case 0:
		msgsnd.p_zstr(label);
		msgsnd.p_zstr(id);
		msgsnd.p_zstr(var);
		break;
	}

	send(msgsnd);
}


public		void		unbutton(
				String		id
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_UNBUTTON");

	switch(msgsnd.version_of(OrdGPDbx.o.unbutton)) {
	case 0:
		msgsnd.p_zstr(id);
		break;
	}

	send(msgsnd);
}


public		void		env_changed(
				String		variable,
				String		value
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_ENV_CHANGED");

	switch(msgsnd.version_of(OrdGPDbx.o.env_changed)) {
	case 0:
		msgsnd.p_zstr(variable);
		msgsnd.p_zstr(value);
		break;
	}

	send(msgsnd);
}


/**
 * Synchronous: returns the reply's bool, or false when the reply is not tagged DBX_LOAD_SYMBOLS.
 */
public		boolean		load_symbols(
				int		ostype
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_LOAD_SYMBOLS");

	switch(msgsnd.version_of(OrdGPDbx.o.load_symbols)) {
	case 0:
		msgsnd.p_int(ostype);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("DBX_LOAD_SYMBOLS"))
		return false;


	boolean		result = msgrcv.p_bool();

	// The switch has no cases, so nothing beyond the leading bool is read from the reply for any
	// version.
	switch(msgsnd.version_of(OrdGPDbx.o.load_symbols)) {
	}

	return result;
}


/**
 * Sends host, an int and a string, in that order, then waits. Returns false when the reply tag is
 * not DBX_RCMD, and otherwise the reply's bool.
 */
public		boolean		rcmd(
				String		host,
				int		ostype,
				String		ksh
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RCMD");

	switch(msgsnd.version_of(OrdGPDbx.o.rcmd)) {
	case 0:
		msgsnd.p_zstr(host);
		msgsnd.p_int(ostype);
		msgsnd.p_zstr(ksh);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("DBX_RCMD"))
		return false;


	boolean		result = msgrcv.p_bool();

	switch(msgsnd.version_of(OrdGPDbx.o.rcmd)) {
	}

	return result;
}


/**
 * The NetAddr encodes itself first and the user string follows it.
 */
public		void		rconnect(
				NetAddr		na,
				String		user
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RCONNECT");

	switch(msgsnd.version_of(OrdGPDbx.o.rconnect)) {
	case 0:
		na.encode(msgsnd);
		msgsnd.p_zstr(user);
		break;
	}

	send(msgsnd);
}


public		void		rgrab_attention(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RGRAB_ATTENTION");

	switch(msgsnd.version_of(OrdGPDbx.o.rgrab_attention)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * The request has no body. The caller's GPDbxRList is filled by decoding the reply in place rather
 * than a new one being returned.
 */
public		void		rlist(
				GPDbxRList	rlist
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RLIST");

	switch(msgsnd.version_of(OrdGPDbx.o.rlist)) {
	case 0:
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	// When the reply has a different tag the method returns early and rlist is not touched.
	if(!msgrcv.is("DBX_RLIST"))
		return;


	// The object is decoded only for version 0. For other versions the reply is received but rlist
	// stays unchanged.
	switch(msgsnd.version_of(OrdGPDbx.o.rlist)) {
	case 0:
		rlist.decode(msgrcv);
		break;
	}

	return;
}


/**
 * Sends the name and then the port, waits, and returns the reply's bool, or false on a tag
 * mismatch.
 */
public		boolean		rswitch(
				String		name,
				int		port
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RSWITCH");

	switch(msgsnd.version_of(OrdGPDbx.o.rswitch)) {
	case 0:
		msgsnd.p_zstr(name);
		msgsnd.p_int(port);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("DBX_RSWITCH"))
		return false;


	boolean		result = msgrcv.p_bool();

	switch(msgsnd.version_of(OrdGPDbx.o.rswitch)) {
	}

	return result;
}


public		void		rmove(
				boolean		wait
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RMOVE");

	switch(msgsnd.version_of(OrdGPDbx.o.rmove)) {
	case 0:
		msgsnd.p_bool(wait);
		break;
	}

	send(msgsnd);
}


public		void		manifest_mark(
				String		file,
				GPDbxLocation	location
				) {
	// file is written before the location object, the reverse of proc_visit, where the object
	// comes first.
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MANIFEST_MARK");

	switch(msgsnd.version_of(OrdGPDbx.o.manifest_mark)) {
	case 0:
		msgsnd.p_zstr(file);
		location.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Version 0 writes h, address and hindex only. Version 1 appends the encoded location. With
 * version 0, location is not touched and may be null.
 */
public		void		bpt_set(
				int		h,
				String		address,
				int		hindex,
				GPDbxLocation	location
				) {
	// version_of is looked up on the outgoing message, so the peer's version decides whether the
	// location field is present.
	MsgSnd msgsnd = new MsgSnd(this,"DBX_BPT_SET");

	switch(msgsnd.version_of(OrdGPDbx.o.bpt_set)) {
	case 0:
		msgsnd.p_int(h);
		msgsnd.p_zstr(address);
		msgsnd.p_int(hindex);
		break;
	case 1:
		msgsnd.p_int(h);
		msgsnd.p_zstr(address);
		msgsnd.p_int(hindex);
		location.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		bpt_del(
				int		h
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_BPT_DEL");

	switch(msgsnd.version_of(OrdGPDbx.o.bpt_del)) {
	case 0:
		msgsnd.p_int(h);
		break;
	}

	send(msgsnd);
}


/**
 * seq is written only for version 1. Version 0 sends the handler alone, so seq is then ignored.
 */
public		void		handler_new(
				GPDbxHandler	nhandler,
				int		seq
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_NEW");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_new)) {
	case 0:
		nhandler.encode(msgsnd);
		break;
	case 1:
		nhandler.encode(msgsnd);
		msgsnd.p_int(seq);
		break;
	}

	send(msgsnd);
}


public		void		handler_replace(
				GPDbxHandler	nhandler,
				int		seq
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_REPLACE");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_replace)) {
	case 0:
		nhandler.encode(msgsnd);
		break;
	case 1:
		nhandler.encode(msgsnd);
		msgsnd.p_int(seq);
		break;
	}

	send(msgsnd);
}


/**
 * Versions 0 and 1 differ only in the trailing seq, as with handler_new and handler_replace.
 */
public		void		handler_delete(
				int		h,
				int		seq
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_DELETE");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_delete)) {
	case 0:
		msgsnd.p_int(h);
		break;
	case 1:
		msgsnd.p_int(h);
		msgsnd.p_int(seq);
		break;
	}

	send(msgsnd);
}


public		void		handler_defunct(
				int		h,
				int		seq
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_DEFUNCT");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_defunct)) {
	case 0:
		msgsnd.p_int(h);
		break;
	case 1:
		msgsnd.p_int(h);
		msgsnd.p_int(seq);
		break;
	}

	send(msgsnd);
}


/**
 * This one has a single version, and it always includes seq after h.
 */
public		void		handler_undo_defunct(
				int		h,
				int		seq
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_handler_undo_defunct");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_undo_defunct)) {
	case 0:
		msgsnd.p_int(h);
		msgsnd.p_int(seq);
		break;
	}

	send(msgsnd);
}


public		void		handler_enable(
				int		h,
				boolean		enable
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_ENABLE");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_enable)) {
	case 0:
		msgsnd.p_int(h);
		msgsnd.p_bool(enable);
		break;
	}

	send(msgsnd);
}


public		void		handler_count(
				int		htype,
				int		activec,
				int		defc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_COUNT");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_count)) {
	case 0:
		msgsnd.p_int(htype);
		msgsnd.p_int(activec);
		msgsnd.p_int(defc);
		break;
	}

	send(msgsnd);
}


/**
 * Each of the first handlerc elements encodes itself after the count. handlerv needs at least that
 * many non-null entries.
 */
public		void		handler_list(
				int		handlerc,
				GPDbxHandler[]	handlerv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_LIST");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_list)) {
	case 0:
		msgsnd.p_int(handlerc);
		for(int i = 0; i < handlerc; i++)
			handlerv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Carries no payload. It and handler_batch_end are pure markers distinguished only by their tags.
 */
public		void		handler_batch_begin(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_BATCH_BEGIN");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_batch_begin)) {
	case 0:
		break;
	}

	send(msgsnd);
}


public		void		handler_batch_end(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_HANDLER_BATCH_END");

	switch(msgsnd.version_of(OrdGPDbx.o.handler_batch_end)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * Version 1 is version 0 plus a trailing local flag. Under version 0, local is accepted but not
 * written.
 */
public		void		display_item_new(
				int		cookie,
				String		expr,
				int		depth,
				String		format,
				String		undisplayh,
				int		flags,
				String		space,
				boolean		local
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DISPLAY_ITEM_NEW");

	switch(msgsnd.version_of(OrdGPDbx.o.display_item_new)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(expr);
		msgsnd.p_int(depth);
		msgsnd.p_zstr(format);
		msgsnd.p_zstr(undisplayh);
		msgsnd.p_int(flags);
		msgsnd.p_zstr(space);
		break;
	case 1:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(expr);
		msgsnd.p_int(depth);
		msgsnd.p_zstr(format);
		msgsnd.p_zstr(undisplayh);
		msgsnd.p_int(flags);
		msgsnd.p_zstr(space);
		msgsnd.p_bool(local);
		break;
	}

	send(msgsnd);
}


/**
 * The display spec is encoded as one object after the cookie, instead of the separate fields
 * display_item_new writes.
 */
public		void		display_item_new2(
				int		cookie,
				GPDbxDisplaySpec	spec
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_display_item_new2");

	switch(msgsnd.version_of(OrdGPDbx.o.display_item_new2)) {
	case 0:
		msgsnd.p_int(cookie);
		spec.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		display_item_dup(
				int		seq,
				int		seqnew
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DISPLAY_ITEM_DUP");

	switch(msgsnd.version_of(OrdGPDbx.o.display_item_dup)) {
	case 0:
		msgsnd.p_int(seq);
		msgsnd.p_int(seqnew);
		break;
	}

	send(msgsnd);
}


/**
 * depthprev is written only for version 1. Under version 0, only seq goes out.
 */
public		void		display_item_delete(
				int		seq,
				int		depthprev
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DISPLAY_ITEM_DELETE");

	switch(msgsnd.version_of(OrdGPDbx.o.display_item_delete)) {
	case 0:
		msgsnd.p_int(seq);
		break;
	case 1:
		msgsnd.p_int(seq);
		msgsnd.p_int(depthprev);
		break;
	}

	send(msgsnd);
}


/**
 * This variant sends GPDbxDisplayItem0 elements under the tag DBX_DISPLAY_UPDATE. display_update
 * below sends GPDbxDisplayItem elements under DBX_DISPLAY_UPDATE_1, so the two are separate
 * messages.
 */
public		void		display_update_0(
				int		l,
				GPDbxDisplayItem0[]	dispv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DISPLAY_UPDATE");

	switch(msgsnd.version_of(OrdGPDbx.o.display_update_0)) {
	case 0:
		msgsnd.p_int(l);
		for(int i = 0; i < l; i++)
			dispv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		display_update(
				int		l,
				GPDbxDisplayItem[]	dispv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_DISPLAY_UPDATE_1");

	switch(msgsnd.version_of(OrdGPDbx.o.display_update)) {
	case 0:
		msgsnd.p_int(l);
		for(int i = 0; i < l; i++)
			dispv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * disassembly, memorys and registers share this shape: one GStr encoded under its own lower-case
 * tag.
 */
public		void		disassembly(
				GStr		content
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_disassembly");

	switch(msgsnd.version_of(OrdGPDbx.o.disassembly)) {
	case 0:
		content.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		memorys(
				GStr		content
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_memorys");

	switch(msgsnd.version_of(OrdGPDbx.o.memorys)) {
	case 0:
		content.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		registers(
				GStr		content
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_registers");

	switch(msgsnd.version_of(OrdGPDbx.o.registers)) {
	case 0:
		content.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Counted list of local items. The array must have at least localc elements, each of them
 * non-null.
 */
public		void		locals(
				int		localc,
				GPDbxLocalItem[]	locals
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_locals");

	switch(msgsnd.version_of(OrdGPDbx.o.locals)) {
	case 0:
		msgsnd.p_int(localc);
		for(int i = 0; i < localc; i++)
			locals[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * The leading bool comes before the count, so the peer reads register, then nodec, then nodec
 * encoded items.
 */
public		void		expanded_nodes(
				boolean		register,
				int		nodec,
				GPDbxLocalItem[]	nodes
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_expanded_nodes");

	switch(msgsnd.version_of(OrdGPDbx.o.expanded_nodes)) {
	case 0:
		msgsnd.p_bool(register);
		msgsnd.p_int(nodec);
		for(int i = 0; i < nodec; i++)
			nodes[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		vitem_new(
				int		cookie,
				GPDbxVItemStatic	gpdvis
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_NEW");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_new)) {
	case 0:
		msgsnd.p_int(cookie);
		gpdvis.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		vitem_replace(
				int		cookie,
				GPDbxVItemStatic	gpdvis
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_REPLACE");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_replace)) {
	case 0:
		msgsnd.p_int(cookie);
		gpdvis.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * The field order is reversed from vitem_new and vitem_replace here: the static item is encoded
 * first and the cookie written after it.
 */
public		void		vitem_add(
				GPDbxVItemStatic	gpdvis,
				int		cookie
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_ADD");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_add)) {
	case 0:
		gpdvis.encode(msgsnd);
		msgsnd.p_int(cookie);
		break;
	}

	send(msgsnd);
}


/**
 * The dynamic flag is appended only for version 1.
 */
public		void		vitem_delete(
				int		cookie,
				boolean		dynamic
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_DELETE");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_delete)) {
	case 0:
		msgsnd.p_int(cookie);
		break;
	case 1:
		msgsnd.p_int(cookie);
		msgsnd.p_bool(dynamic);
		break;
	}

	send(msgsnd);
}


public		void		vitem_update(
				int		changec,
				GPDbxVItemDynamic[]	changev
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_UPDATE");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_update)) {
	case 0:
		msgsnd.p_int(changec);
		for(int i = 0; i < changec; i++)
			changev[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		vitem_update_mode(
				int		cookie,
				int		vimode
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_UPDATE_MODE");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_update_mode)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_int(vimode);
		break;
	}

	send(msgsnd);
}


/**
 * This is the only sender that writes a float.
 */
public		void		vitem_timer(
				float		min
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_VITEM_TIMER");

	switch(msgsnd.version_of(OrdGPDbx.o.vitem_timer)) {
	case 0:
		msgsnd.p_float(min);
		break;
	}

	send(msgsnd);
}


/**
 * Counted list of property declarations. The count is written first and each of the first l
 * declarations encodes itself.
 */
public		void		prop_decl(
				int		l,
				GPDbxPropDeclaration[]	values
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROP_DECL");

	switch(msgsnd.version_of(OrdGPDbx.o.prop_decl)) {
	case 0:
		msgsnd.p_int(l);
		for(int i = 0; i < l; i++)
			values[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		prop_changed(
				String		note,
				String		value
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROP_CHANGED");

	switch(msgsnd.version_of(OrdGPDbx.o.prop_changed)) {
	case 0:
		msgsnd.p_zstr(note);
		msgsnd.p_zstr(value);
		break;
	}

	send(msgsnd);
}


/**
 * Same counted-list shape, with siginit_c elements of siginit_v. A zero count sends only the
 * count.
 */
public		void		signal_list(
				int		siginit_c,
				GPDbxSignalInfoInit[]	siginit_v
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_signal_list");

	switch(msgsnd.version_of(OrdGPDbx.o.signal_list)) {
	case 0:
		msgsnd.p_int(siginit_c);
		for(int i = 0; i < siginit_c; i++)
			siginit_v[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		signal_list_state(
				GPDbxSignalInfo	siginfo
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_signal_list_state");

	switch(msgsnd.version_of(OrdGPDbx.o.signal_list_state)) {
	case 0:
		siginfo.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		pathmap_list(
				int		pathmapc,
				GPDbxPathMap[]	pathmapv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_pathmap_list");

	switch(msgsnd.version_of(OrdGPDbx.o.pathmap_list)) {
	case 0:
		msgsnd.p_int(pathmapc);
		for(int i = 0; i < pathmapc; i++)
			pathmapv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Two bools precede the counted string list, and interceptv must hold at least interceptc strings.
 */
public		void		intercept_list(
				boolean		intercall,
				boolean		other,
				int		interceptc,
				String[]	interceptv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_intercept_list");

	switch(msgsnd.version_of(OrdGPDbx.o.intercept_list)) {
	case 0:
		msgsnd.p_bool(intercall);
		msgsnd.p_bool(other);
		msgsnd.p_int(interceptc);
		for(int i = 0; i < interceptc; i++)
			msgsnd.p_zstr(interceptv[i]);
		break;
	}

	send(msgsnd);
}


public		void		intercept_except_list(
				int		exec,
				String[]	exv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_intercept_except_list");

	switch(msgsnd.version_of(OrdGPDbx.o.intercept_except_list)) {
	case 0:
		msgsnd.p_int(exec);
		for(int i = 0; i < exec; i++)
			msgsnd.p_zstr(exv[i]);
		break;
	}

	send(msgsnd);
}


public		void		loadobj_loading(
				String		obj
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_LOADOBJ_LOADING");

	switch(msgsnd.version_of(OrdGPDbx.o.loadobj_loading)) {
	case 0:
		msgsnd.p_zstr(obj);
		break;
	}

	send(msgsnd);
}


public		void		loadobj_loaded(
				String		socname,
				boolean		dlclose
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_LOADOBJ_LOADED");

	switch(msgsnd.version_of(OrdGPDbx.o.loadobj_loaded)) {
	case 0:
		msgsnd.p_zstr(socname);
		msgsnd.p_bool(dlclose);
		break;
	}

	send(msgsnd);
}


/**
 * The tag is written as a long after the int pid. proc_new_from_pid uses the same layout under a
 * different message name.
 */
public		void		proc_new_from_prog(
				int		pid,
				long		jnproctag
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_NEW_FROM_PROG");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_new_from_prog)) {
	case 0:
		msgsnd.p_int(pid);
		msgsnd.p_long(jnproctag);
		break;
	}

	send(msgsnd);
}


public		void		proc_new_from_pid(
				int		pid,
				long		jnproctag
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_NEW_FROM_PID");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_new_from_pid)) {
	case 0:
		msgsnd.p_int(pid);
		msgsnd.p_long(jnproctag);
		break;
	}

	send(msgsnd);
}


public		void		proc_new_from_core(
				String		corepath
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_NEW_FROM_CORE");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_new_from_core)) {
	case 0:
		msgsnd.p_zstr(corepath);
		break;
	}

	send(msgsnd);
}


public		void		proc_visit(
				GPDbxLocation	location,
				int		id
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_VISIT");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_visit)) {
	case 0:
		location.encode(msgsnd);
		msgsnd.p_int(id);
		break;
	}

	send(msgsnd);
}


/**
 * The location goes first, then a count and that many event records. eventv must hold eventc
 * non-null records.
 */
public		void		proc_stopped(
				GPDbxLocation	location,
				int		eventc,
				GPDbxEventRecord[]	eventv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_STOPPED");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_stopped)) {
	case 0:
		location.encode(msgsnd);
		msgsnd.p_int(eventc);
		for(int i = 0; i < eventc; i++)
			eventv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		proc_modified(
				GPDbxLocation	location
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_MODIFIED");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_modified)) {
	case 0:
		location.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		proc_gone(
				String		intstatus,
				int		exitcode
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_GONE");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_gone)) {
	case 0:
		msgsnd.p_zstr(intstatus);
		msgsnd.p_int(exitcode);
		break;
	}

	send(msgsnd);
}


public		void		proc_go(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_GO");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_go)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * Version 0 writes the thread id and both locations. Version 1 appends lwpid. Both location
 * objects must be non-null for either version.
 */
public		void		proc_thread(
				int		threadid,
				GPDbxLocation	location,
				GPDbxLocation	currfile,
				int		lwpid
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_THREAD");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_thread)) {
	case 0:
		msgsnd.p_int(threadid);
		location.encode(msgsnd);
		currfile.encode(msgsnd);
		break;
	case 1:
		msgsnd.p_int(threadid);
		location.encode(msgsnd);
		currfile.encode(msgsnd);
		msgsnd.p_int(lwpid);
		break;
	}

	send(msgsnd);
}


/**
 * The versions build on each other: version 0 sends pid, version 1 adds ppid and version 2 adds
 * ppath. Any other version sends the tag with an empty body.
 */
public		void		proc_about_to_fork(
				int		pid,
				int		ppid,
				String		ppath
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PROC_ABOUT_TO_FORK");

	switch(msgsnd.version_of(OrdGPDbx.o.proc_about_to_fork)) {
	case 0:
		msgsnd.p_int(pid);
		break;
	case 1:
		msgsnd.p_int(pid);
		msgsnd.p_int(ppid);
		break;
	case 2:
		msgsnd.p_int(pid);
		msgsnd.p_int(ppid);
		msgsnd.p_zstr(ppath);
		break;
	}

	send(msgsnd);
}


/**
 * Result messages such as this one lead with the cookie, so the peer can match the result to the
 * request that carried it.
 */
public		void		expr_eval_result(
				int		cookie,
				String		eval
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_EVAL_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_eval_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(eval);
		break;
	}

	send(msgsnd);
}


public		void		expr_heval_result(
				int		cookie,
				GPDbxHEvalResult	result
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_HEVAL_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_heval_result)) {
	case 0:
		msgsnd.p_int(cookie);
		result.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * Writes four fields: the cookie, then the eval, expr and reason strings in that order.
 */
public		void		expr_type_result(
				int		cookie,
				String		eval,
				String		expr,
				String		reason
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_TYPE_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_type_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(eval);
		msgsnd.p_zstr(expr);
		msgsnd.p_zstr(reason);
		break;
	}

	send(msgsnd);
}


public		void		expr_set_result(
				int		cookie,
				String		eval
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_SET_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_set_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(eval);
		break;
	}

	send(msgsnd);
}


public		void		type_info_result(
				int		cookie,
				String		typedesc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_TYPE_INFO_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.type_info_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(typedesc);
		break;
	}

	send(msgsnd);
}


/**
 * The order is cookie, id, offset and then the two strings. That differs from
 * decode_expr_line_eval, where offset follows cookie and id is last.
 */
public		void		expr_line_eval_result(
				int		cookie,
				int		id,
				int		offset,
				String		result,
				String		errmsg
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_LINE_EVAL_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_line_eval_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_int(id);
		msgsnd.p_int(offset);
		msgsnd.p_zstr(result);
		msgsnd.p_zstr(errmsg);
		break;
	}

	send(msgsnd);
}


/**
 * Three ints and then four strings. There is no cookie here, and expr_id leads instead.
 */
public		void		expr_line_evalall_result(
				int		expr_id,
				int		offset,
				int		line_id,
				String		expr,
				String		result,
				String		type,
				String		errmsg
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_EXPR_LINE_EVALALL_RESULT");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_line_evalall_result)) {
	case 0:
		msgsnd.p_int(expr_id);
		msgsnd.p_int(offset);
		msgsnd.p_int(line_id);
		msgsnd.p_zstr(expr);
		msgsnd.p_zstr(result);
		msgsnd.p_zstr(type);
		msgsnd.p_zstr(errmsg);
		break;
	}

	send(msgsnd);
}


public		void		expr_qualify_result(
				int		cookie,
				String		qualifiedname,
				String		displayname,
				String		type,
				int		classification
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_expr_qualify_result");

	switch(msgsnd.version_of(OrdGPDbx.o.expr_qualify_result)) {
	case 0:
		msgsnd.p_int(cookie);
		msgsnd.p_zstr(qualifiedname);
		msgsnd.p_zstr(displayname);
		msgsnd.p_zstr(type);
		msgsnd.p_int(classification);
		break;
	}

	send(msgsnd);
}


/**
 * framec is written before id, while threads writes id before its count. Each peer reader must
 * follow its own message's order. totalc is written after the frames.
 */
public		void		stack(
				int		framec,
				int		id,
				GPDbxFrame[]	framev,
				int		totalc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_STACK");

	switch(msgsnd.version_of(OrdGPDbx.o.stack)) {
	case 0:
		msgsnd.p_int(framec);
		msgsnd.p_int(id);
		for(int i = 0; i < framec; i++)
			framev[i].encode(msgsnd);
		msgsnd.p_int(totalc);
		break;
	}

	send(msgsnd);
}


/**
 * Writes id, the count, that many encoded threads, and then totalc.
 */
public		void		threads(
				int		id,
				int		threadc,
				GPDbxThread[]	threadv,
				int		totalc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_THREADS");

	switch(msgsnd.version_of(OrdGPDbx.o.threads)) {
	case 0:
		msgsnd.p_int(id);
		msgsnd.p_int(threadc);
		for(int i = 0; i < threadc; i++)
			threadv[i].encode(msgsnd);
		msgsnd.p_int(totalc);
		break;
	}

	send(msgsnd);
}


/**
 * id, then a counted list of errors. The array must have at least errorc non-null entries.
 */
public		void		error(
				int		id,
				int		errorc,
				GPDbxError[]	errorv
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_ERROR");

	switch(msgsnd.version_of(OrdGPDbx.o.error)) {
	case 0:
		msgsnd.p_int(id);
		msgsnd.p_int(errorc);
		for(int i = 0; i < errorc; i++)
			errorv[i].encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		perf_file(
				String		jnbinary,
				String		jntool,
				String		datafile
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PERF_FILE");

	switch(msgsnd.version_of(OrdGPDbx.o.perf_file)) {
	case 0:
		msgsnd.p_zstr(jnbinary);
		msgsnd.p_zstr(jntool);
		msgsnd.p_zstr(datafile);
		break;
	}

	send(msgsnd);
}


public		void		perf_options(
				GPDbxPerfOptions	opts
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PERF_OPTIONS");

	switch(msgsnd.version_of(OrdGPDbx.o.perf_options)) {
	case 0:
		opts.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		perf_events_status(
				GPDbxPerfEventsStatus	stat
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PERF_EVENTS_STATUS");

	switch(msgsnd.version_of(OrdGPDbx.o.perf_events_status)) {
	case 0:
		stat.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		perf_open(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PERF_OPEN");

	switch(msgsnd.version_of(OrdGPDbx.o.perf_open)) {
	case 0:
		break;
	}

	send(msgsnd);
}


public		void		perf_close(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_PERF_CLOSE");

	switch(msgsnd.version_of(OrdGPDbx.o.perf_close)) {
	case 0:
		break;
	}

	send(msgsnd);
}


public		void		rtc_state(
				GPDbxRtcState	stat
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RTC_STATE");

	switch(msgsnd.version_of(OrdGPDbx.o.rtc_state)) {
	case 0:
		stat.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


/**
 * This is the only sender that writes a byte. It comes first, before two strings and two ints.
 */
public		void		rtc_patching(
				byte		num,
				String		file,
				String		module,
				int		atln,
				int		sources
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_rtc_patching");

	switch(msgsnd.version_of(OrdGPDbx.o.rtc_patching)) {
	case 0:
		msgsnd.p_byte(num);
		msgsnd.p_zstr(file);
		msgsnd.p_zstr(module);
		msgsnd.p_int(atln);
		msgsnd.p_int(sources);
		break;
	}

	send(msgsnd);
}


public		void		rtc_access_item(
				GPDbxRtcItem	item
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_RTC_ACCESS_ITEM");

	switch(msgsnd.version_of(OrdGPDbx.o.rtc_access_item)) {
	case 0:
		item.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		mprof_state(
				GPDbxMprofState	stat
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_STATE");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_state)) {
	case 0:
		stat.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		mprof_leak_report_begin(
				GPDbxMprofHeader	header
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_LEAK_REPORT_BEGIN");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_leak_report_begin)) {
	case 0:
		header.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		mprof_leak_report_end(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_LEAK_REPORT_END");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_leak_report_end)) {
	case 0:
		break;
	}

	send(msgsnd);
}


public		void		mprof_leak_report_stopped(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_LEAK_REPORT_STOPPED");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_leak_report_stopped)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * Synchronous: returns the reply's bool, or false when the reply tag does not match
 * DBX_MPROF_LEAK_ITEM.
 */
public		boolean		mprof_leak_item(
				GPDbxMprofItem	item
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_LEAK_ITEM");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_leak_item)) {
	case 0:
		item.encode(msgsnd);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("DBX_MPROF_LEAK_ITEM"))
		return false;


	boolean		result = msgrcv.p_bool();

	// The version 0 case reads nothing more, so only the leading bool is taken from the reply.
	switch(msgsnd.version_of(OrdGPDbx.o.mprof_leak_item)) {
	case 0:
		break;
	}

	return result;
}


public		void		mprof_use_report_begin(
				GPDbxMprofHeader	header
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_USE_REPORT_BEGIN");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_use_report_begin)) {
	case 0:
		header.encode(msgsnd);
		break;
	}

	send(msgsnd);
}


public		void		mprof_use_report_end(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_USE_REPORT_END");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_use_report_end)) {
	case 0:
		break;
	}

	send(msgsnd);
}


public		void		mprof_use_report_stopped(
				
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_USE_REPORT_STOPPED");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_use_report_stopped)) {
	case 0:
		break;
	}

	send(msgsnd);
}


/**
 * Same request and reply shape as mprof_leak_item, under the use-report tag.
 */
public		boolean		mprof_use_item(
				GPDbxMprofItem	item
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_MPROF_USE_ITEM");

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_use_item)) {
	case 0:
		item.encode(msgsnd);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("DBX_MPROF_USE_ITEM"))
		return false;


	boolean		result = msgrcv.p_bool();

	switch(msgsnd.version_of(OrdGPDbx.o.mprof_use_item)) {
	case 0:
		break;
	}

	return result;
}


public		void		fix_start(
				String		pid,
				String		program,
				String		errorstring
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_FIX_START");

	switch(msgsnd.version_of(OrdGPDbx.o.fix_start)) {
	case 0:
		msgsnd.p_zstr(pid);
		msgsnd.p_zstr(program);
		msgsnd.p_zstr(errorstring);
		break;
	}

	send(msgsnd);
}


public		void		fix_status(
				boolean		warning,
				String		text
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_FIX_STATUS");

	switch(msgsnd.version_of(OrdGPDbx.o.fix_status)) {
	case 0:
		msgsnd.p_bool(warning);
		msgsnd.p_zstr(text);
		break;
	}

	send(msgsnd);
}


public		void		fix_done(
				int		exitstatus,
				int		breakpointc
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_FIX_DONE");

	switch(msgsnd.version_of(OrdGPDbx.o.fix_done)) {
	case 0:
		msgsnd.p_int(exitstatus);
		msgsnd.p_int(breakpointc);
		break;
	}

	send(msgsnd);
}


/**
 * dir is written first, then a counted list of file names taken from the front of filelist.
 */
public		void		fix_pending_build(
				String		dir,
				int		filec,
				String[]	filelist
				) {
	MsgSnd msgsnd = new MsgSnd(this,"DBX_FIX_PENDING_BUILD");

	switch(msgsnd.version_of(OrdGPDbx.o.fix_pending_build)) {
	case 0:
		msgsnd.p_zstr(dir);
		msgsnd.p_int(filec);
		for(int i = 0; i < filec; i++)
			msgsnd.p_zstr(filelist[i]);
		break;
	}

	send(msgsnd);
}


/**
 * Sends the path and waits. Returns the reply's bool, or false when the reply is not tagged with
 * the same lower-case name.
 */
public		boolean		save_file(
				String		path
				) {
	MsgSnd msgsnd = new MsgSnd(this,"dbx_save_file");

	switch(msgsnd.version_of(OrdGPDbx.o.save_file)) {
	case 0:
		msgsnd.p_zstr(path);
		break;
	}


	MsgRcv msgrcv = new MsgRcv(this);

	send_receive(msgsnd, msgrcv);


	if(!msgrcv.is("dbx_save_file"))
		return false;


	boolean		result = msgrcv.p_bool();

	switch(msgsnd.version_of(OrdGPDbx.o.save_file)) {
	}

	return result;
}


}
