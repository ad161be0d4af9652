/*
 * Holds one application parameter as a bean with three string properties: description, param-name
 * and param-value. The constructor registers each property with BaseBean under an element name and
 * one of the string constants. Every getter and setter then reads or writes BaseBean's storage by
 * that same constant, so a constant and its createProperty call must stay in step. dump and
 * dumpBeanNode turn the current values into an indented text listing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ApplicationParam extends BaseBean
{
	/**
	 * There is one Vector per class, and it is handed to the BaseBean constructor of every
	 * instance; addComparator and removeComparator edit this shared list.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	public ApplicationParam()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, so both constructors register the same
		// properties in the same order.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ApplicationParam(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("description",
						DESCRIPTION,
						65808,
						String.class);
		createProperty("param-name",
						PARAM_NAME,
						65824,
						String.class);
		createProperty("param-value",
						PARAM_VALUE,
						65824,
						String.class);
		// Runs only after all three createProperty calls, so the properties exist by the time it
		// is reached.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setDescription(String value)
	{
			setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setParamName(String value)
	{
			setValue(PARAM_NAME, value);
	}

	public String getParamName()
	{
		return (String)getValue(PARAM_NAME);
	}

	// This attribute is mandatory
	public void setParamValue(String value)
	{
			setValue(PARAM_VALUE, value);
	}

	public String getParamValue()
	{
		return (String)getValue(PARAM_VALUE);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}
	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		// A missing value prints as the word null, and a present one is trimmed, so a description
		// of "  text " appears as <text>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(PARAM_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getParamName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);

		str.append(indent);
		str.append(PARAM_VALUE);
		str.append(indent+"\t");
		str.append("<");
		s = getParamValue();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationParam\n");
		// Each indent starts with a newline, so a property name and its bracketed value land on
		// separate lines, giving for example "\n  ParamName\n  \t<x>\n".
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class class$(String name){
		// Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same
		// message, so callers need no catch block.
		try{ return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
