/*
 * Pairs a resource path with a Java charset name in a schema2beans bean, both mandatory strings
 * kept in the BaseBean property store under RESOURCE_PATH and JAVA_CHARSET_NAME. The constructor
 * registers the two properties, loading java.lang.String once per class into a cached field.
 * Getters and setters go straight to the store by key, and dump and dumpBeanNode print the pair as
 * indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class InputCharset
// matches the schema element input-charset
//


public class InputCharset extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One list for the class, handed to BaseBean by every constructor, so comparators added or
	 * removed here apply to all instances created afterward.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_PATH = "ResourcePath";	// NOI18N
	public static final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N
	/**
	 * Loaded on first construction through classForName and reused by both properties and every
	 * later instance.
	 */
	static java.lang.Class stringCls;

	public InputCharset() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InputCharset(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric arguments are the schema2beans property type flags
		createProperty("resource-path",
						RESOURCE_PATH, 
						65824,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		// stringCls is already set by the resource-path registration just above, so no second
		// lookup happens.
		createProperty("java-charset-name",
						JAVA_CHARSET_NAME, 
						65824,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setResourcePath(String value) {
		setValue(RESOURCE_PATH, value);
	}

	public String getResourcePath() {
		return (String)getValue(RESOURCE_PATH);
	}

	// This attribute is mandatory
	public void setJavaCharsetName(String value) {
		setValue(JAVA_CHARSET_NAME, value);
	}

	public String getJavaCharsetName() {
		return (String)getValue(JAVA_CHARSET_NAME);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

public void validate() throws org.netbeans.modules.schema2beans.ValidateException
{
}


	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ResourcePath");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getResourcePath();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("ResourcePath", 0, str, indent);

		str.append(indent);
		str.append("JavaCharsetName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJavaCharsetName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("JavaCharsetName", 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InputCharset\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	// Converts the checked ClassNotFoundException into an Error carrying the same message,
		  	// keeping the constructor free of a throws clause.
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
