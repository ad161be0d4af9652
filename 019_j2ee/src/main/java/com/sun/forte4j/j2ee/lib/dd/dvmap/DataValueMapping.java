/*
 * A schema2beans bean with three String properties: data-value-name, dd-name and value. It
 * registers no root element and offers no createGraph, so instances are built directly rather than
 * parsed on their own. Accessors map each typed getter and setter onto BaseBean's name-keyed
 * storage, and dump prints each value trimmed inside angle brackets.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N
public class DataValueMapping extends BaseBean
{
	/**
	 * Static and shared by all instances; changed only through addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	public static final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
	public static final String DD_NAME = "DdName";	// NOI18N
	public static final String VALUE = "Value";	// NOI18N

	static Class class$java$lang$String; // java.lang.String;
	
	public DataValueMapping()
	{
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Declares the three properties before initialize; any accessor used with an undeclared name
	 * would not find its property.
	 */
	public DataValueMapping(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 7));
		
		// Properties
		createProperty("data-value-name", DATA_VALUE_NAME, 65824, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));	// NOI18N
		createProperty("dd-name", DD_NAME, 65824, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));	// NOI18N
		createProperty("value", VALUE, 65808, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public void setDataValueName(String value) {
		this.setValue(DATA_VALUE_NAME, value);
	}
	
	public String getDataValueName() {
		return (String)this.getValue(DATA_VALUE_NAME);
	}
	
	public void setDdName(String value) {
		this.setValue(DD_NAME, value);
	}
	
	public String getDdName() {
		return (String)this.getValue(DD_NAME);
	}
	
	/**
	 * The two-argument call resolves to BaseBean's setValue(String, Object), not back to this
	 * one-argument overload, so it does not recurse.
	 */
	public void setValue(String value) {
		this.setValue(VALUE, value);
	}
	
	/**
	 * getValue(VALUE) resolves to BaseBean's getValue(String), not to this no-argument method.
	 */
	public String getValue() {
		return (String)this.getValue(VALUE);
	}
	
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * A null value prints as "null", and other values are trimmed, so a dd-name of " x " prints as
	 * "<x>".
	 */
	public void dump(StringBuffer buf, String indent) {
		buf.append(indent);
		buf.append(DATA_VALUE_NAME);
		buf.append(indent+"\t");	// NOI18N
		buf.append("<");	// NOI18N
		String s = getDataValueName();
		buf.append(s==null?"null":s.trim());
		buf.append(">\n");	// NOI18N
		dumpAttributes(DATA_VALUE_NAME, 0, buf, indent);
		buf.append(indent);
		buf.append(DD_NAME);
		buf.append(indent+"\t");	// NOI18N
		buf.append("<");	// NOI18N
		s = getDdName();
		buf.append(s==null?"null":s.trim());
		buf.append(">\n");	// NOI18N
		dumpAttributes(DD_NAME, 0, buf, indent);
		buf.append(indent);
		buf.append(VALUE);
		buf.append(indent+"\t");	// NOI18N
		buf.append("<");	// NOI18N
		s = getValue();
		buf.append(s==null?"null":s.trim());
		buf.append(">\n");	// NOI18N
		dumpAttributes(VALUE, 0, buf, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer buf = new StringBuffer();

		buf.append("DataValueMapping\n");	// NOI18N
		dump(buf, "\n  ");	// NOI18N
		return buf.toString();
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}
// END_NOI18N
