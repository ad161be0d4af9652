package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of an assemblee descriptor: the mapping of the assemblee (desc-mapping). Nothing reads its content.
 */
public class DescMapping extends BaseBean {
	static Vector comparators = new Vector();

	public DescMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DescMapping(int options) {
		super(comparators, new Version(1, 2, 1));
	}
}
