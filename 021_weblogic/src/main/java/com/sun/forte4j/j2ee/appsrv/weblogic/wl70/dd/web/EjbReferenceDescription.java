/*
 * Pairs two mandatory strings, a reference name and a JNDI name, in a schema2beans bean whose
 * values live in the BaseBean property store under EJB_REF_NAME and JNDI_NAME. The constructor
 * registers both properties first, after which each accessor reads or writes the store by its key.
 * dump renders both values, and dumpBeanNode prefixes them with the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class EjbReferenceDescription
//


public class EjbReferenceDescription extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every instance: each constructor passes this one Vector to BaseBean, and the
	 * static add and remove methods edit it in place.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	/**
	 * Set lazily by the first createProperty call and kept for every later property and instance.
	 */
	static java.lang.Class stringCls;

	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric arguments are the schema2beans property type flags
		createProperty("ejb-ref-name",
						EJB_REF_NAME, 
						65824,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		// Reuses the stringCls value cached by the previous registration.
		createProperty("jndi-name",
						JNDI_NAME, 
						65824,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setEjbRefName(String value) {
		setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)getValue(EJB_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)getValue(JNDI_NAME);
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
		str.append("EjbRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbRefName();
		// Absent values print as null; present ones are trimmed, so " ejb/Foo " becomes <ejb/Foo>
		// followed by a newline.
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("EjbRefName", 0, str, indent);

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("JndiName", 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	// A missing class surfaces as an unchecked NoClassDefFoundError with the original
		  	// message, so the constructor needs no throws clause.
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
