package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of an assemblee descriptor: the events of the assemblee (events-desc). Nothing reads its content.
 */
public class EventsDesc extends BaseBean {
	static Vector comparators = new Vector();

	public EventsDesc() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EventsDesc(int options) {
		super(comparators, new Version(1, 2, 1));
	}
}
