/*
 * Tracks child processes the master is waiting on to connect back. All instances share one static,
 * non-blocking server socket on a Unix path named by this process's pid. The socket is created
 * when the first instance exists and closed when the last one is deleted. Each child sends
 * "<netaddr> <hex pid>", and by_msg matches the pid to a PendingSlave and records its address. In
 * async mode the socket is registered with the master's notifier and cb_message reports arrivals;
 * otherwise wait polls accept with backoff.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;
import com.sun.tools.swdev.toolscommon.base.UnixChildProcess;
import com.sun.tools.swdev.toolscommon.base.UnixProcess;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;

class PendingSlave implements NotifierListener {

	public PendingSlave(Surrogate master) {
		ps_list.add(this);
		ps_master = master;
		ps_pid = 0;
		// The assertion below expects ref(1) to have bound the shared socket.
		ref(1);
		GErr.ASSERT("ps_serversocket", ps_serversocket != null);
		have_address = false;
		address = new NetAddr();
		ps_areffed = false;
	}

	public void delete() {
		ps_list.remove(this);
		// An async reference is dropped only if wait took one for this instance.
		if (ps_areffed) {
			aref(-1);
		}
		ref(-1);
	}

	String callback_path() {
		return callback_path;
	}

	/**
	 * Reference count for the shared server socket, where c must be +1 or -1. Going from 0 to 1
	 * creates the socket, and going from 1 to 0 closes it and clears callback_path.
	 */
	private void ref(int c) {
		GErr.ASSERT("c == 1 || c == -1", c == 1 || c == -1);
		int was = ps_count;
		ps_count += c;
		GErr.ASSERT("ps_count >= 0", ps_count >= 0);
		if (was > 0 && ps_count == 0) {
			if (ps_serversocket != null) {
				try {
					ps_serversocket.close();
				} catch (Exception x) {
				}
				ps_serversocket = null;
				callback_path = null;
			}
		}
		if (was == 0 && ps_count > 0) {
			GErr.ASSERT("ps_serversocket == null", ps_serversocket == null);
			int my_pid = UnixProcess.self().pid();
			String file = "glue.master." + my_pid + ".socket";
			// Both the plain and "P" paths are cleared, but only the "P" path is bound. Its full
			// path is what callback_path returns.
			NetAddrUnix na = new NetAddrUnix(Glue.base(), file);
			file = "glue.master." + my_pid + ".socketP";
			NetAddrUnix naP = new NetAddrUnix(Glue.base(), file);
			// remove stale socket files before binding
			(new File(na.full_path())).delete();
			(new File(naP.full_path())).delete();
			try {
				ps_serversocket = new WaitableServerSocket(naP);
			} catch (IOException x) {
				GErr.warn("PendingSlave.ref(): couldn't register");
				try {
					ps_serversocket.close();
				} catch (Exception y) {
				}
				ps_serversocket = null;
				return;
			}
			callback_path = naP.full_path();
			// Non-blocking mode makes accept in get_co raise EWOULDBLOCKException instead of
			// waiting.
			ps_serversocket.non_blocking(true);
		}
	}

	/**
	 * Separate count of async waiters. The socket is registered with the master's notifier on the
	 * first one and deregistered on the last one. The listener is the instance that made the first
	 * registration.
	 */
	private void aref(int c) {
		GErr.ASSERT("c == 1 || c == -1", c == 1 || c == -1);
		int awas = ps_acount;
		ps_acount += c;
		GErr.ASSERT("ps_acount >= 0", ps_acount >= 0);
		if (awas > 0 && ps_acount == 0) {
			ps_master.notifier().cb_deregister(ps_serversocket);
		}
		if (awas == 0 && ps_acount > 0) {
			ps_master.notifier().cb_register(ps_serversocket, this);
		}
	}

	public void note_pid(int pid) {
		GErr.ASSERT("pid", pid != 0);
		ps_pid = pid;
	}

	public boolean is_async() {
		// Bit 0x20 of the master's flags selects async mode, and wait uses the same test.
		return (ps_master.flags() & 0x20) == 0x20;
	}

	private static PendingSlave by_pid(int pid) {
		ListIterator iter = ps_list.listIterator();
		while (iter.hasNext()) {
			PendingSlave ps = (PendingSlave) iter.next();
			if (ps.ps_pid == pid) {
				return ps;
			}
		}
		return null;
	}

	// message is "<netaddr> <hex pid>"
	private static PendingSlave by_msg(String buf) {
		// Example: "X 1f" is split at the first space, giving the address "X" and the pid 0x1f,
		// which is 31. A pid with no PendingSlave gets a ReadySlave that records the address, and
		// null is returned. A pid field that is not hex throws NumberFormatException out of this
		// method.
		PendingSlave ps = null;
		String nabuf = null;
		int spx = buf.indexOf((int) ' ');
		if (spx != -1) {
			nabuf = buf.substring(0, spx);
			int pid = Integer.parseInt(buf.substring(spx + 1), 16);
			ps = by_pid(pid);
			if (ps == null) {
				ReadySlave rs = new ReadySlave(pid);
				if (!rs.address.parse(nabuf)) {
					GErr.warn("PendingSlave.by_msg(): bad child NetAddr '" + nabuf + "'");
				}
				return null;
			}
		} else {
			GErr.fatal("PendingSlave.by_msg(): cannot deal with GLUE 1.8 or older server");
		}

		ps.have_address = true;
		if (!ps.address.parse(nabuf)) {
			GErr.warn("PendingSlave.by_msg(): bad child NetAddr '" + nabuf + "'");
		}
		return ps;
	}

	/**
	 * Decodes up to the first zero byte, or the whole buffer if there is none, using the default
	 * charset. For example, {'a','b',0,'c'} gives "ab".
	 */
	private String String_from_bytes(byte[] buf) {
		int nulx;
		for (nulx = 0; nulx < buf.length; ++nulx) {
			if (buf[nulx] == 0) {
				break;
			}
		}
		return new String(buf, 0, nulx);
	}

	/**
	 * Runs when the notifier reports the server socket ready. It takes the already-accepted
	 * connection, reads one message in blocking mode, and closes the connection before parsing.
	 */
	public void cb_message(Waitable src) {
		WaitableServerSocket ss = (WaitableServerSocket) src;
		GErr.ASSERT("ss == ps_serversocket", ss == ps_serversocket);
		GenericSocket gsocket = ps_serversocket.accepted_socket();
		if (gsocket == null) {
			GErr.fatal("PendingSlave.cb_message(): No accepted socket");
			return;
		}
		gsocket.non_blocking(false);
		GlueSocket socket = new GlueSocket(gsocket);
		boolean success;
		byte[] buf = new byte[SYNC_BUF_SZ];
		try {
			success = socket.rcv(buf);
		} catch (Exception x) {
			success = false;
		}
		if (success == false) {
			try {
				gsocket.close();
			} catch (Exception x) {
			}
			GErr.fatal("PendingSlave.cb_message(): msg rcv error");
			return;
		}
		try {
			gsocket.close();
		} catch (Exception x) {
		}
		String sbuf = String_from_bytes(buf);
		PendingSlave ps = by_msg(sbuf);
		if (ps == null) {
			return;
		}
		// Only async masters are told here. A sync waiter finds the recorded address through
		// have_address in wait's first scan.
		if (ps.is_async()) {
			ps.ps_master.child_available(ps.address);
		}
	}

	public void cb_workproc() {
	}

	/**
	 * Returns false on an accept or receive error. It returns true with try_again set when no
	 * connection is pending, and true with buf filled when a message arrives.
	 */
	private boolean get_co(byte[] buf, BooleanRef try_again) {
		boolean success;
		try_again.value = false;
		GenericSocket gsocket;
		try {
			gsocket = ps_serversocket.accept();
		} catch (EWOULDBLOCKException x) {
			try_again.value = true;
			return true;
		} catch (Exception x) {
			return false;
		}
		GlueSocket socket = new GlueSocket(gsocket);
		gsocket.non_blocking(false);
		try {
			success = socket.rcv(buf);
		} catch (IOException x) {
			success = false;
		}
		try {
			gsocket.close();
		} catch (Exception x) {
		}
		return success;
	}

	boolean wait(int pid, NetAddrRef nap, BooleanRef clean) {
		// Requires bit 1 of the master's flags. Results come back through nap and clean, and clean
		// is false only on the async path.
		GErr.ASSERT("ps_master->flags() & Surrogate.CONNECT_CHILD",
				(ps_master.flags() & 1) == 1);
		GErr.ASSERT("ps_serversocket", ps_serversocket != null);
		ListIterator iter;
		iter = ps_list.listIterator();
		// An instance for this pid that already has an address satisfies the wait.
		while (iter.hasNext()) {
			PendingSlave ps = (PendingSlave) iter.next();
			if (ps.ps_pid == pid && ps.have_address) {
				clean.value = true;
				nap.value = ps.address;
				return true;
			}
		}

		note_pid(pid);

		// In async mode wait returns at once with no address, and later arrivals reach the master
		// through cb_message.
		if ((ps_master.flags() & 0x20) == 0x20) {
			aref(1);
			ps_areffed = true;
			nap.value = null;
			clean.value = false;
			return true;
		}

		byte[] buf = new byte[SYNC_BUF_SZ];
		BooleanRef try_again = new BooleanRef();
		// The sync path needs a known child process so that it can notice if the child exits while
		// polling.
		UnixChildProcess child = UnixChildProcess.findByPid(pid);
		if (child == null) {
			GErr.warn("PendingSlave.wait(): pid not my child");
			clean.value = true;
			return false;
		}

		// poll for the child's callback, backing off up to about a second
		int sleepTime = 10;
		for (;;) {
			for (;;) {
				if (get_co(buf, try_again) == false) {
					clean.value = true;
					return false;
				}
				if (try_again.value == false) {
					break;
				}
				if (child.isAlive() == true) {
					try {
						Thread.currentThread().sleep(sleepTime);
						// The sleeps go 10, 20, 40, 80, 160, 320, 640, 1280 ms. After that, 1280
						// is not below 1000, so each further wait stays at 1280.
						if (sleepTime < 1000) {
							sleepTime *= 2;
						}
					} catch (Exception x) {
					}
				} else {
					GErr.warn("child (pid " + pid + ") exited with " + child.exitValue());
					clean.value = true;
					return false;
				}
			}
			String sbuf = String_from_bytes(buf);
			PendingSlave ps = by_msg(sbuf);
			// The message came from an unknown pid and was stored as a ReadySlave, so polling
			// continues.
			if (ps == null) {
				continue;
			}
			if (ps == this) {
				nap.value = ps.address;
				break;
			}
			// Another pending child's message is passed on only if its master is async. Otherwise
			// the address stays recorded in that instance.
			if (ps.is_async()) {
				ps.ps_master.child_available(ps.address);
			}
		}
		clean.value = true;
		return true;
	}

	/**
	 * Every receive uses a fixed 1024-byte buffer, and the text is cut at the first zero byte.
	 */
	private static final int SYNC_BUF_SZ = 1024;
	private static WaitableServerSocket ps_serversocket;
	private static LinkedList ps_list = new LinkedList();
	static int ps_count;
	static int ps_acount;

	private static String callback_path;
	public boolean have_address;
	public NetAddr address;
	private Surrogate ps_master;
	private int ps_pid;
	private boolean ps_areffed;
}
