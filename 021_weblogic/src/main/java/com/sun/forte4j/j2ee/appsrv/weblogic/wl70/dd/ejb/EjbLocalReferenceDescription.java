/*
 * Holds one local EJB reference as a schema2beans bean with two string properties, a reference
 * name and a JNDI name. Both setters are marked required. The constructor registers both with
 * BaseBean, and the accessors read and write them by their name constants. dump prints each as a
 * labeled line, and dumpBeanNode prefixes that output with the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EjbLocalReferenceDescription extends BaseBean 
{

	/**
	 * This Vector is shared by every instance and passed to each BaseBean constructor.
	 * addComparator and removeComparator below mutate this single object.
	 */
	static Vector comparators = new Vector();

	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N


	public EjbLocalReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbLocalReferenceDescription(int options)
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
	 * Each entry is the indent, the label, the indent plus a tab, then the trimmed value in angle
	 * brackets, or null when unset. With the indent from dumpBeanNode and a JNDI name of " ejb/x
	 * ", the entry is newline, two spaces, JndiName, newline, two spaces, tab, <ejb/x>, newline.
	 * Trimming happens only here; the getters return the stored string untouched.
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
		str.append("EjbLocalReferenceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
