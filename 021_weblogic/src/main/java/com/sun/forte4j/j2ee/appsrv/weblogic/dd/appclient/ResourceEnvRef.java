/*
 * Models one resource-env-ref entry, which ApplicationClient registers as the bean type of its
 * repeated resource-env-ref property. The constructor declares two string properties with
 * BaseBean, the reference name followed by the JNDI name. The accessors get and set them by their
 * constants, and dump prints both values for dumpBeanNode to return as a single string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceEnvRef extends BaseBean 
{
	/**
	 * Every ResourceEnvRef passes this one Vector to BaseBean, so a comparator added or removed
	 * here applies to all instances of the class.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Lazily resolved through class$ by the first property declaration and reused by the second.
	 */
	static Class stringClass;

	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties
		this.createProperty("resource-env-ref-name", // NOI18N
			RESOURCE_ENV_REF_NAME,
			65824, 
			stringClass==null? 
				(stringClass=class$("java.lang.String"))
				:stringClass);
		this.createProperty("jndi-name", // NOI18N
			JNDI_NAME,
			65824, 
			stringClass==null? 
				(stringClass=class$("java.lang.String"))
				:stringClass);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory and must appear first
	public void setResourceEnvRefName(String value)
	{
		this.setValue(RESOURCE_ENV_REF_NAME, value);
	}

	public String getResourceEnvRefName()
	{
		return (String)this.getValue(RESOURCE_ENV_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value)
	{
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName()
	{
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

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);	
		str.append("ResourceEnvRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// When the name is null the output is <null>; otherwise it is trimmed, turning " jms/Queue
		// " into <jms/Queue>.
		str.append("<"); s = this.getResourceEnvRefName(); if (s != null) str.append(s.trim()); else str.append("null"); str.append(">\n");	// NOI18N
		this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);

		str.append(indent);	
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<"); s = this.getJndiName(); if (s != null) str.append(s.trim()); else str.append("null"); str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");	// NOI18N
		// The "\n  " indent places each label on a fresh line, two spaces in under the
		// ResourceEnvRef heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, so a missing class surfaces as an
	 * error during construction.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
