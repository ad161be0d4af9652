/*
 * Models an element holding two single string values, res-ref-name and jndi-name, on top of the
 * schema2beans BaseBean property store. The constructor registers both properties under their bean
 * names, which the accessors then use as keys for setValue and getValue. dump prints each value,
 * and dumpBeanNode wraps that output under the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceDescription extends BaseBean 
{
	/**
	 * One Vector shared by every instance and handed to each constructor call, so addComparator
	 * and removeComparator act on the same list for all of them.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Filled by the first createProperty call; the second call and later constructions reuse it
	 * without calling classForName again.
	 */
	static Class stringClass;

	public ResourceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Each property must be registered here before the setters and getters use RES_REF_NAME or
		// JNDI_NAME, since those strings are the keys into the store.
		this.createProperty("res-ref-name", "ResRefName", 
			65824, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		this.createProperty("jndi-name", "JndiName", 
			65824, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		// Runs last, so any code put in the initialize hook sees both properties already created.
		this.initialize(options);
	}

	public void setResRefName(String value) 
	{
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName()
	{
		return (String)this.getValue(RES_REF_NAME);
	}

	public void setJndiName(String value) 
	{
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName()
	{
		return (String)this.getValue(JNDI_NAME);
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	* Validation method. This bean has no restrictions to check.
	* 
	* @throws ValidateException
	*/
	public void validate()
		throws ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(RES_REF_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getResRefName();
		// A missing value prints as "null"; any other value is trimmed, so " jdbc/x " prints as
		// "<jdbc/x>".
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Index 0 is passed because the property is single-valued.
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getJndiName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");
		// The indent begins with a newline, so each name starts its own line, as in
		// "ResourceDescription\n\n  ResRefName\n  \t<jdbc/x>\n".
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * @throws NoClassDefFoundError
	 * @see java.lang.Class#forName(String)
	 * @param classFullName
	 * @return Class
	*/
	static Class classForName(String classFullName) {
		Class theClass = null;
		try {
			theClass = Class.forName(classFullName);
		} catch (java.lang.ClassNotFoundException e) {
			// Wrapping the checked exception in an Error keeps the constructor free of a throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}


	// Hook to get user defined initialization code
	void initialize(int options)
	{
	}

}
