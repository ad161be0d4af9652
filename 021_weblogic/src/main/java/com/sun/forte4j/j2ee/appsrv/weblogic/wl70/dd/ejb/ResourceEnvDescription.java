/*
 * Models an XML element with two text children, res-env-ref-name and jndi-name, held in the
 * schema2beans BaseBean store under bean names. Its instances fill ReferenceDescriptor's
 * resource-env-description list. The accessors read and write the store, and dump renders both
 * values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceEnvDescription extends BaseBean
{
	/**
	 * One static list shared by every ResourceEnvDescription and passed to the base constructor;
	 * addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	public static final String RES_ENV_REF_NAME = "ResEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	static Class _elementStringClass;

	public ResourceEnvDescription ()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvDescription (int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The String class is looked up only while the static field is null, so later
		// constructions reuse the first result.
		if (_elementStringClass == null)
			_elementStringClass = ResourceEnvDescription.classForName("java.lang.String");

		// Properties
		this.createProperty("res-env-ref-name", 
						RES_ENV_REF_NAME, 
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

	public void setResEnvRefName(String value) {
		this.setValue(RES_ENV_REF_NAME, value);
	}

	public String getResEnvRefName() {
		return (String)this.getValue(RES_ENV_REF_NAME);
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
		str.append("ResEnvRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getResEnvRefName();
		// A null name prints as the word null; other values are trimmed only in the listing, so "
		// q " appears as the indent, a tab, <q>, newline, while the stored value keeps its spaces.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RES_ENV_REF_NAME, 0, str, indent);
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
		str.append("ResourceEnvDescription\n");	// NOI18N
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
