package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of an assemblee descriptor: the data value of the assemblee (desc-data-value). Nothing reads its content.
 */
public class DescDataValue extends BaseBean {
	static Vector comparators = new Vector();

	public DescDataValue() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DescDataValue(int options) {
		super(comparators, new Version(1, 2, 1));
	}
}
