/*
 * Holds two string child elements, ejb-ref-name and jndi-name, each with an id attribute, and
 * BaseBean stores their values under the EJB_REF_NAME and JNDI_NAME keys. The constructor
 * registers both properties before the typed getters and setters can use them. dump prints each
 * value trimmed inside angle brackets, followed by its attributes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

// BEGIN_NOI18N
public class EjbRef extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One Vector shared by every EjbRef instance and passed to BaseBean in the constructor, so
	 * addComparator and removeComparator change the shared list.
	 */
	static Vector comparators = new Vector();

	// This attribute is mandatory
	public static final String EJB_REF_NAME = "EjbRefName";
	// This attribute is mandatory
	public static final String JNDI_NAME = "JndiName";

	/**
	 * Shared cache for the String class: the first createProperty call resolves it and the second
	 * reuses it.
	 */
	static Class stringClass;

	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRef(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Both properties take String values, and each one's id attribute is declared right after
		// the property itself.
		this.createProperty("ejb-ref-name", 
			EJB_REF_NAME,
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		this.createAttribute(EJB_REF_NAME, "id", "Id", 
						516, null, null);
		this.createProperty("jndi-name", 
			JNDI_NAME,
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		this.createAttribute(JNDI_NAME, "id", "Id", 
						516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent) {
		String s;

		str.append(indent); 
		str.append("EjbRefName"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		s = this.getEjbRefName();
		// Values are trimmed only for display. An unset value prints as <null>, and " ejb/x "
		// prints as <ejb/x>.
		str.append((s == null) ? "null": s.trim()); // NOI18N
		str.append(">\n"); // NOI18N
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent); 
		str.append("JndiName"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		s = this.getJndiName();
		str.append((s == null) ? "null": s.trim()); // NOI18N
		str.append(">\n"); // NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n"); // NOI18N
		// The indent starts with a newline, so each indent that dump appends begins a new line two
		// spaces in.
		this.dump(str, "\n  "); // NOI18N
		return str.toString();
	}
    // Resolves a property class by name; a missing class is a missing definition
    static Class classForName(String name) {
        try {
            // Wrapping the checked exception in an Error lets this lookup sit inside the
            // constructor's argument expressions without a try block or throws clause.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
// END_NOI18N
