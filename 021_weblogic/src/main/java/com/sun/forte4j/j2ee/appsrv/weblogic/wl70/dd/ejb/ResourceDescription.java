/*
 * Models an XML element with two text children, res-ref-name and jndi-name, kept in the
 * schema2beans BaseBean store under bean names. Its instances are the elements of
 * ReferenceDescriptor's resource-description list. The accessors read and write the store, and
 * dump renders both values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceDescription extends BaseBean
{
	/**
	 * One static list shared by every ResourceDescription and passed to the base constructor;
	 * addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	/**
	 * ResourceEnvDescription uses the same key string, but each instance registers its own
	 * properties, so the two never share a stored value.
	 */
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	static Class _elementStringClass;

	public ResourceDescription ()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription (int options)
	{
		super(comparators, new Version(1, 2, 1));
		if (_elementStringClass == null)
			_elementStringClass = ResourceDescription.classForName("java.lang.String");

		// Properties
		this.createProperty("res-ref-name", 
						RES_REF_NAME, 
						65824,
						_elementStringClass);
		this.createProperty("jndi-name", 
						JNDI_NAME, 
						65824,
						_elementStringClass);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	public void setResRefName(String value) {
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		return (String)this.getValue(RES_REF_NAME);
	}

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException
	{

	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("ResRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getResRefName();
		// A null name prints as the word null; other values are trimmed only in the listing, so "
		// a " shows as <a> while the stored value keeps its spaces.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class, failing with NoClassDefFoundError if it is missing
	static Class classForName(String name) {
		// Turns the checked ClassNotFoundException into an error, so the constructor need not
		// declare it.
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
