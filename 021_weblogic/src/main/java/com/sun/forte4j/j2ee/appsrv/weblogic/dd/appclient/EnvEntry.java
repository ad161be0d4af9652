/*
 * Models one env-entry: ApplicationClient registers this class as the bean type of its repeated
 * env-entry property. Each instance holds two string properties, a name and a value, which the
 * constructor declares with BaseBean in that order. The getters and setters go through the
 * property-name constants, and dump writes both values out as text that dumpBeanNode wraps under
 * an EnvEntry heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EnvEntry extends BaseBean 
{
	/**
	 * One Vector serves the whole class: every EnvEntry hands it to BaseBean, so adding or
	 * removing a comparator affects each instance built from then on.
	 */
	static Vector comparators = new Vector();
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N

	/**
	 * Starts null; the first createProperty call fills it through class$, and the second call
	 * reuses it.
	 */
	static Class stringClass;

	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties
		this.createProperty("env-entry-name", // NOI18N
			ENV_ENTRY_NAME,
			65824, 
			stringClass==null? 
				(stringClass=class$("java.lang.String"))
				:stringClass);
		this.createProperty("env-entry-value", // NOI18N
			ENV_ENTRY_VALUE,
			65824, 
			stringClass==null? 
				(stringClass=class$("java.lang.String"))
				:stringClass);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory and must appear first
	public void setEnvEntryName(String value)
	{
		this.setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName()
	{
		return (String)this.getValue(ENV_ENTRY_NAME);
	}

	// This attribute is mandatory and must appear after <env-entry-name>
	public void setEnvEntryValue(String value)
	{
		this.setValue(ENV_ENTRY_VALUE, value);
	}

	public String getEnvEntryValue()
	{
		return (String)this.getValue(ENV_ENTRY_VALUE);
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
		str.append("EnvEntryName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// Null prints as <null>; any other value is trimmed first, so "  42 " shows as <42>.
		str.append("<"); s = this.getEnvEntryName(); if (s != null) str.append(s.trim()); else str.append("null"); str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);

		str.append(indent);	
		str.append("EnvEntryValue");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<"); s = this.getEnvEntryValue(); if (s != null) str.append(s.trim()); else str.append("null"); str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	// NOI18N
		// The indent "\n  " makes every label begin on a new line, indented two spaces below the
		// heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the constructor
	 * need not declare it.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
