/*
 * Holds a parameter name and a parameter value, both strings, as properties of a schema2beans
 * BaseBean. The constructor registers both properties, and each getter and setter reaches
 * BaseBean's value store by bean property name. dump renders the pair as indented text, and
 * dumpBeanNode prefixes the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class JspParam extends BaseBean {
	/**
	 * Static, so every JspParam shares one list; it is passed to BaseBean on construction, and
	 * addComparator and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();

	public static final String PARAM_NAME = "ParamName";	// NOI18N

	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	/**
	 * Set on first construction through classForName and reused by both properties and by later
	 * instances.
	 */
	static Class  class$java$lang$String;

	public JspParam() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JspParam(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Registers the XML element name and the bean name together. The accessors use the bean
		// name, so the two literals must stay equal.
		createProperty("param-name", 
		PARAM_NAME, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		createProperty("param-value", 
		PARAM_VALUE, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'ParamName' property
	//
	public void setParamName(String value) {
		this.setValue("ParamName", value);
	}

	// Return the value of the 'ParamName' property
	//
	public String getParamName() {
		return (String)this.getValue("ParamName");
	}

	// Setting the value of the 'ParamValue' property
	//
	public void setParamValue(String value) {
		this.setValue("ParamValue", value);
	}

	// Return the value of the 'ParamValue' property
	//
	public String getParamValue() {
		return (String)this.getValue("ParamValue");
	}

	//
	// Add a BeanComparator implementation for this type of Bean
	//
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		String s;
		s = this.getParamName();
		str.append(indent);
		str.append("ParamName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// Trims surrounding whitespace and shows an unset name as the text null. For example, "
		// keepgenerated" prints as <keepgenerated>.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
	
		s = this.getParamValue();
		str.append(indent);
		str.append("ParamValue");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspParam\n");	// NOI18N
		// The indent "\n  " puts each property on its own line indented two spaces, with its value
		// on the next line one tab further in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, so the constructor declares no
	 * checked exception.
	 */
	static Class classForName(String name) {
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
