package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of an assemblee descriptor: the node of the assemblee (desc-node). Nothing reads its content.
 */
public class DescNode extends BaseBean {
	static Vector comparators = new Vector();

	public DescNode() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DescNode(int options) {
		super(comparators, new Version(1, 2, 1));
	}
}
