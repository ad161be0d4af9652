/*
 * Models the exclude-list element as an optional description plus a list of Method beans, both
 * kept in BaseBean under the keys declared below. Accessors forward to BaseBean with those keys
 * and cast the results.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the exclude-list element.
 */
public class ExcludeList extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.ExcludeList {

	/**
	 * Shared by every ExcludeList and passed to BaseBean; nothing here fills it.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N

	public ExcludeList() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ExcludeList(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Unlike the lists in Entity and MessageDriven, method is flagged TYPE_1_N, so the
		// registered cardinality asks for at least one method. removeMethod itself does not check
		// the count before removing.
		this.createProperty("method", METHOD,
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setMethod(int index, Method value) {
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	public int sizeMethod() {
		return this.size(METHOD);
	}

	public int addMethod(Method value) {
		return this.addValue(METHOD, value);
	}

	public int removeMethod(Method value) {
		return this.removeValue(METHOD, value);
	}

}
