package com.sun.forte4j.j2ee.appasm.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the J2EE application deployment descriptor: the module element, an EJB module's jar or
 * a web module.
 */
public class Module extends BaseBean {

	static Vector comparators = new Vector();

	public static final String EJB = "Ejb";	// NOI18N
	public static final String WEB = "Web";	// NOI18N

	public Module() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Module(int options) {
		super(comparators, new Version(1, 3, 0));
		this.createProperty("ejb", EJB,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("web", WEB,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			Web.class);
	}

	public void setEjb(String value) {
		this.setValue(EJB, value);
	}

	public void setWeb(Web value) {
		this.setValue(WEB, value);
	}

}
