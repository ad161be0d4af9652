/*
 * Binds a resource environment reference name to a JNDI name as two string properties,
 * res-env-ref-name and jndi-name, in a schema2beans BaseBean. ReferenceDescriptor keeps these
 * beans in its resource environment list and nests their dump output under its own. The
 * constructor registers the two properties first; the typed accessors and dump then work on them
 * by constant.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceEnvDescription extends BaseBean
{
	/**
	 * This comparator list is shared across all ResourceEnvDescription beans, and every
	 * constructor passes it to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String RES_ENV_REF_NAME = "ResEnvRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Holds the String Class once class$ has resolved it, so later constructions skip the lookup.
	 */
	static Class class$java$lang$String;

	public ResourceEnvDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The first argument is the XML element name and the second the property key; jndi-name is
		// registered under the same JndiName key that ResourceDescription uses.
		createProperty("res-env-ref-name", 	// NOI18N
			RES_ENV_REF_NAME, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		createProperty("jndi-name", 	// NOI18N
			JNDI_NAME, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		this.initialize(options);
	}
	void initialize(int options)
	{
	}
	public void setResEnvRefName(String value) {
		setValue(RES_ENV_REF_NAME, value);
	}
	public String getResEnvRefName() {
		return (String)getValue(RES_ENV_REF_NAME);
	}
	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}
	public String getJndiName() {
		return (String)getValue(JNDI_NAME);
	}
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	/**
	 * For a reference name of "q" under the indent "\n  ", this writes "\n  ResEnvRefName\n
	 * \t<q>\n" before the JndiName block; a null value prints as the word null.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ResEnvRefName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getResEnvRefName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is passed because this property holds a single value.
		this.dumpAttributes(RES_ENV_REF_NAME, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getJndiName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
		}
	/**
	 * Builds a string with a class-name header, then each property on its own line through dump.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * Turns a ClassNotFoundException from Class.forName into an unchecked NoClassDefFoundError, so
	 * the constructor declares no checked exception.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
