package com.sun.forte4j.j2ee.lib.dd.extrafiles.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * One data object of the extra files: the path of its primary file.
 */
public class DataObj extends BaseBean {

    static Vector comparators = new Vector();

    public static final String PRIMARY = "Primary";	// NOI18N

    public DataObj() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataObj(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	createProperty("primary", PRIMARY,
	65824,
	String.class);
    }

    public void setPrimary(String value) {
	setValue(PRIMARY, value);
    }
}
