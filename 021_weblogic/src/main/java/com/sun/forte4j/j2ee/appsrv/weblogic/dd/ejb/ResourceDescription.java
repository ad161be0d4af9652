/*
 * Stores two single String properties, the resource reference name and the JNDI name, through
 * BaseBean's property store. The constructor registers both under their name constants, the
 * getters and setters reach the values only by those constants, and dump prints each value between
 * angle brackets after trimming it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceDescription extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	/**
	 * One cached String class serves both properties; the first createProperty fills it, and the
	 * second reuses it.
	 */
	static Class stringClass;

	public ResourceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("res-ref-name", 	// NOI18N
				RES_REF_NAME, 
				65824, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.createProperty("jndi-name", 	// NOI18N
				JNDI_NAME, 
				65824, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setResRefName(String value) {
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		// The cast holds because the constructor registered this property with String as its
		// class.
		return (String)this.getValue(RES_REF_NAME);
	}

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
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

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(RES_REF_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getResRefName();
		// Only the printed copy is trimmed: with " jdbc/x " stored, dump prints "<jdbc/x>" while
		// getResRefName still returns the untrimmed text, and an unset value prints "<null>".
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		// Index 0 is passed because this property holds a single value, not a list.
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getJndiName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// A missing class becomes an Error at construction time, so no checked exception
			// reaches callers.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
