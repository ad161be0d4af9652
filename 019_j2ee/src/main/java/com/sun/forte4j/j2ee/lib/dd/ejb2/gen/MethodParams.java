/*
 * Holds the ordered, possibly empty list of method-param strings for a method or query-method
 * element. The list is stored in the base bean as one indexed property and exposed through
 * indexed, whole-array, size, add and remove accessors.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the method-params element.
 */
public class MethodParams extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.MethodParams {

	static Vector comparators = new Vector();

	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options) {
		super(comparators, new Version(2, 0, 0));
		// TYPE_0_N makes this a repeating property, so an empty list is valid. The array getter's
		// cast to String[] holds because the property is registered with String.class.
		this.createProperty("method-param", METHOD_PARAM,
			Common.TYPE_0_N | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setMethodParam(int index, String value) {
		this.setValue(METHOD_PARAM, index, value);
	}

	public String getMethodParam(int index) {
		return (String)this.getValue(METHOD_PARAM, index);
	}

	/**
	 * Replaces the whole list in one call, where the indexed setter above changes a single slot.
	 */
	public void setMethodParam(String[] value) {
		this.setValue(METHOD_PARAM, value);
	}

	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}

	public int sizeMethodParam() {
		return this.size(METHOD_PARAM);
	}

	public int addMethodParam(String value) {
		return this.addValue(METHOD_PARAM, value);
	}

	public int removeMethodParam(String value) {
		return this.removeValue(METHOD_PARAM, value);
	}

}
