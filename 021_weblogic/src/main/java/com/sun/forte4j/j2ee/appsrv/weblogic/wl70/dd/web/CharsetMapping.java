/*
 * Keeps two strings, an IANA charset name and a Java charset name, in a schema2beans bean whose
 * values sit in the BaseBean property store under the IANA_CHARSET_NAME and JAVA_CHARSET_NAME
 * keys. The constructor registers both properties, and each getter and setter then reads or writes
 * the store by its key. dump and dumpBeanNode turn the stored pair into indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class CharsetMapping
// matches the schema element charset-mapping
//


public class CharsetMapping extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One Vector for the whole class: every constructor passes this same object to BaseBean, so
	 * addComparator and removeComparator change what every instance built afterward receives.
	 */
	static Vector comparators = new Vector();
	public static final String IANA_CHARSET_NAME = "IanaCharsetName";	// NOI18N
	public static final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N
	/**
	 * Filled by classForName on first construction and reused from then on, so java.lang.String is
	 * looked up once per class, not once per property or instance.
	 */
	static java.lang.Class stringCls;

	public CharsetMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetMapping(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric arguments are the schema2beans property type flags
		createProperty("iana-charset-name",
						IANA_CHARSET_NAME, 
						65824,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		// stringCls was just set by the first createProperty call, so this registration reuses it
		// without a second lookup.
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
	public void setIanaCharsetName(String value) {
		setValue(IANA_CHARSET_NAME, value);
	}

	public String getIanaCharsetName() {
		return (String)getValue(IANA_CHARSET_NAME);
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
		str.append("IanaCharsetName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIanaCharsetName();
		// A missing value prints as the word null; otherwise surrounding whitespace is trimmed, so
		// a stored " UTF-8 " appears as <UTF-8> followed by a newline.
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("IanaCharsetName", 0, str, indent);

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
		str.append("CharsetMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	// Rethrown as an unchecked NoClassDefFoundError with the same message, so the
		  	// constructors that call this declare no checked exception.
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
