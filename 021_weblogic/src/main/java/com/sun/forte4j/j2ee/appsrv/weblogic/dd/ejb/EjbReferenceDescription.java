/*
 * Holds an ejb-ref-name and a jndi-name text value in a BaseBean with no attributes; both are
 * marked mandatory by the existing comments. Its structure and constant strings are the same as
 * EjbLocalReferenceDescription, but its comparator list is separate. The constructor registers
 * both properties and then calls initialize. Getters and setters use the constants, and dump
 * prints the reference name first.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EjbReferenceDescription extends BaseBean
{

	/**
	 * Static list used only by EjbReferenceDescription constructors; the local-reference class has
	 * its own list.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	static Class class$java$lang$String;

	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Both properties share one flag value, and no id attribute is created for either.
		createProperty("ejb-ref-name", 
						EJB_REF_NAME, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createProperty("jndi-name", 
						JNDI_NAME, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Runs after both properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {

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
		// Vector.add appends without checking for duplicates.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Only the first matching comparator is removed.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * A JNDI name of " AccountHome " prints as <AccountHome>, and an unset reference name prints
	 * as <null>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getEjbRefName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}

	/**
	 * The output opens with the class name, then uses newline plus two spaces as the indent for
	 * each label.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Re-raises ClassNotFoundException from Class.forName as NoClassDefFoundError.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
