/*
 * Represents a query-method element: a required method name and a required MethodParams bean, both
 * held by the base bean and reached through the name constants.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the query-method element.
 */
public class QueryMethod extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.QueryMethod {

	/**
	 * Static and shared by all QueryMethod instances.
	 */
	static Vector comparators = new Vector();

	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryMethod(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("method-name", METHOD_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Unlike in Method, where method-params is optional, this property is registered as
		// TYPE_1, so every query-method carries a MethodParams child even when that child lists no
		// parameters.
		this.createProperty("method-params", METHOD_PARAMS,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams.class);
	}

	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}

	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}

	public MethodParams getMethodParams() {
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}

}
