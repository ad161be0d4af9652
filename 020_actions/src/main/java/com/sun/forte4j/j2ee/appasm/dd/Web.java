package com.sun.forte4j.j2ee.appasm.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the J2EE application deployment descriptor: the web element, a web module's archive and
 * the context root it is served under.
 */
public class Web extends BaseBean {

	static Vector comparators = new Vector();

	public static final String WEB_URI = "WebUri";	// NOI18N
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	public Web() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Web(int options) {
		super(comparators, new Version(1, 3, 0));
		this.createProperty("web-uri", WEB_URI,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("context-root", CONTEXT_ROOT,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setWebUri(String value) {
		this.setValue(WEB_URI, value);
	}

	public void setContextRoot(String value) {
		this.setValue(CONTEXT_ROOT, value);
	}

}
