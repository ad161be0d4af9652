/*
 * Holds an ejb-ref-name and a jndi-name text value in a BaseBean without attributes; the existing
 * comments mark both mandatory. Its layout, element names and constant strings match
 * EjbReferenceDescription, but the two classes keep separate static comparator lists. The
 * constructor registers both properties before initialize runs. Getters and setters use the
 * constants, and dump prints the reference name before the JNDI name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EjbLocalReferenceDescription extends BaseBean
{

	/**
	 * Belongs to this class alone; comparators added to EjbReferenceDescription are not placed
	 * here.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	static Class class$java$lang$String;

	public EjbLocalReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbLocalReferenceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("ejb-ref-name", 
						EJB_REF_NAME, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		// Both properties are registered with the same flag value, and neither gets an id
		// attribute.
		createProperty("jndi-name", 
						JNDI_NAME, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Called once both properties are registered.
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
		// Duplicates are kept by Vector.add.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Removes at most the first equal comparator.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * For reference name ejb/Cart and JNDI name " CartHome ", this prints <ejb/Cart> and
	 * <CartHome> after their labels.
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
	 * The output opens with the class name and an empty line, followed by the indented fields.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbLocalReferenceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Turns a failed Class.forName lookup into NoClassDefFoundError with the lookup's message.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
