/*
 * Describes a servlet element of web.xml as a schema2beans bean holding two strings, the servlet
 * name and the servlet class. It is the bean type of WebApp's servlet property and has no graph
 * manager of its own.
 */
package com.sun.forte4j.j2ee.lib.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the web application deployment descriptor: the servlet element.
 */
public class Servlet extends BaseBean {

	static Vector comparators = new Vector();

	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String SERVLET_CLASS = "ServletClass";	// NOI18N

	public Servlet() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Both properties are registered as exactly one string each, marked as keys.
	 */
	public Servlet(int options) {
		super(comparators, new Version(2, 3, 0));
		this.createProperty("servlet-name", SERVLET_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("servlet-class", SERVLET_CLASS,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

}
