/*
 * Records children whose connect-back message named a pid that no PendingSlave was waiting on,
 * keeping each one with its parsed address in a static list until delete is called. by_pid returns
 * the first entry with a matching pid.
 */
package com.sun.tools.swdev.glue;

import java.util.LinkedList;
import java.util.ListIterator;

class ReadySlave {

	public ReadySlave(int pid) {
		rs_pid = pid;
		address = new NetAddr();
		rs_list.add(this);
	}

	public void delete() {
		rs_list.remove(this);
	}

	public static ReadySlave by_pid(int pid) {
		ListIterator iter = rs_list.listIterator();
		while (iter.hasNext()) {
			ReadySlave rs = (ReadySlave) iter.next();
			if (rs.rs_pid == pid) {
				return rs;
			}
		}
		return null;
	}

	private static LinkedList rs_list = new LinkedList();

	private int rs_pid;
	public NetAddr address;
}
