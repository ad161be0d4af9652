/*
 * Holds one JSP parameter as a pair of strings, a name and a value, kept in the schema2beans
 * BaseBean property store under the param-name and param-value XML elements. The constructor
 * registers both properties before any accessor can use them. The typed getters and setters then
 * read and write the values by their property-name constants. dump and dumpBeanNode turn the
 * current values into indented text for inspection.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class JspParam extends BaseBean
{
	/**
	 * Comparators shared by every JspParam; each constructor hands this same Vector to BaseBean,
	 * and the static addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	/**
	 * Caches the String Class object so that class$ runs only while this field is still null.
	 */
	static Class class$java$lang$String;

	public JspParam() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JspParam(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Both properties must be registered here before setParamName or getParamName refer to
		// them; the first argument is the XML element name and the second is the constant the
		// accessors use.
		createProperty("param-name", 	// NOI18N
			PARAM_NAME, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		createProperty("param-value", 	// NOI18N
			PARAM_VALUE, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		this.initialize(options);
	}
	void initialize(int options)
	{
	}
	public void setParamName(String value) {
		setValue(PARAM_NAME, value);
	}
	public String getParamName() {
		// The cast is to String because the property was registered with String as its type.
		return (String)getValue(PARAM_NAME);
	}
	public void setParamValue(String value) {
		setValue(PARAM_VALUE, value);
	}
	public String getParamValue() {
		return (String)getValue(PARAM_VALUE);
	}
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	/**
	 * For a name of " x " and an indent of "\n  ", this appends "\n  ParamName\n  \t<x>\n"; a null
	 * value prints as the word null, and trim drops the outer whitespace.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ParamName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getParamName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is used because this property holds one value per bean.
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		str.append(indent);
		str.append("ParamValue");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getParamValue();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
		}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspParam\n");	// NOI18N
		// The indent starts with a newline, so each property in the output begins on its own line
		// under the class-name header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * Loads a class by name and rethrows a missing class as NoClassDefFoundError, an unchecked
	 * error, so the constructors need no throws clause.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
