/*
 * Models a remote EJB reference as a schema2beans bean holding a reference name and a JNDI name,
 * both strings and both marked required on their setters. Property registration in the constructor
 * must precede any accessor call, because getValue and setValue look properties up by the
 * constants declared below. dump and dumpBeanNode render the two values as indented text for
 * inspection.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EjbReferenceDescription extends BaseBean 
{

	/**
	 * All instances share this list. Adding or removing a comparator through the static methods
	 * affects every bean of this class at once.
	 */
	static Vector comparators = new Vector();

	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N


	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("ejb-ref-name", 
		EJB_REF_NAME, 
		65824,
		java.lang.String.class);
		createProperty("jndi-name", 
		JNDI_NAME, 
		65824,
		java.lang.String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is required
	public void setEjbRefName(String value) 
	{
		setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() 
	{
		return (String)getValue(EJB_REF_NAME);
	}

	// This attribute is required
	public void setJndiName(String value) 
	{
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() 
	{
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


	public void validate() throws ValidateException {
	}

	/**
	 * Null values print as the word null without trimming. Non-null values are trimmed, so "  a "
	 * prints as <a>. After each entry, dumpAttributes appends any attributes recorded for that
	 * property at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		String s = getEjbRefName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
