/*
 * Stores one name and value pair of strings as the two required properties of a BaseBean, the
 * element type that SessionDescriptor keeps in its list. The accessors read and write the property
 * table by constant name, and dump prints both values in a fixed order, name first and then value,
 * each followed by its attributes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SessionParam extends BaseBean {

	/**
	 * One list shared by all instances through the superclass constructor; addComparator and
	 * removeComparator change it for every SessionParam.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	public SessionParam() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionParam(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("param-name", 	// NOI18N
						PARAM_NAME, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		createProperty("param-value", 	// NOI18N
						PARAM_VALUE, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		// initialize is empty, so the options value passed here has no effect.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}

	public String getParamName() {
		return (String)this.getValue(PARAM_NAME);
	}

	// This attribute is mandatory
	public void setParamValue(String value) {
		this.setValue(PARAM_VALUE, value);
	}

	public String getParamValue() {
		return (String)this.getValue(PARAM_VALUE);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * No checks are made, so a missing name or value is not reported by this method.
	 */
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("ParamName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamName();
		// An unset name prints as null, and a set one is trimmed, so " id " appears as <id>.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		str.append(indent);
		str.append("ParamValue");
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamValue();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionParam\n");
		// The leading newline in the indent puts each property on its own row below the
		// SessionParam header, indented two spaces.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
