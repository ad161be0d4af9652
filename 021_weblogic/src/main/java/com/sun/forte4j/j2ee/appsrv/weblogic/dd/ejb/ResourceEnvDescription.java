/*
 * Holds the resource-environment reference name and its JNDI name as two single String properties
 * on BaseBean's store. Both are registered in the constructor under their name constants, which
 * the accessors and dump use to reach the values. dump trims each value for display and prints
 * "null" for an unset one.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceEnvDescription extends BaseBean
{
	static Vector comparators = new Vector();
	/**
	 * The JNDI_NAME constant has the same text as in ResourceDescription, but the two classes keep
	 * it in separate stores, one per bean instance.
	 */
	public static final String RES_ENV_REF_NAME = "ResEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	/**
	 * Shared by both registrations: it is resolved by the first createProperty and reused by the
	 * second.
	 */
	static Class stringClass;

	public ResourceEnvDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("res-env-ref-name", 	// NOI18N
				RES_ENV_REF_NAME, 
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

	public void setResEnvRefName(String value) {
		this.setValue(RES_ENV_REF_NAME, value);
	}

	public String getResEnvRefName() {
		// The cast relies on the String class registered for this property in the constructor.
		return (String)this.getValue(RES_ENV_REF_NAME);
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
		str.append(RES_ENV_REF_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getResEnvRefName();
		// Trimming affects only the dump output; the stored value keeps its surrounding
		// whitespace, so " env/q " prints as "<env/q>".
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		// Index 0 addresses the only value this single-valued property holds.
		this.dumpAttributes(RES_ENV_REF_NAME, 0, str, indent);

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
		str.append("ResourceEnvDescription\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// The checked lookup failure becomes an Error, so the constructor declares no
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
