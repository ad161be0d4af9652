/*
 * Binds a resource reference name to a JNDI name, keeping both as string properties of a
 * schema2beans BaseBean under the res-ref-name and jndi-name elements. ReferenceDescriptor holds
 * these beans as entries in its resource description list and calls their dump when it prints
 * itself. The constructor registers both properties before the accessors use them, and dump writes
 * each value trimmed between angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceDescription extends BaseBean
{
	/**
	 * One comparator Vector for every ResourceDescription, handed to BaseBean at construction and
	 * edited through the static methods below.
	 */
	static Vector comparators = new Vector();
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Cached String Class; the constructor fills it through class$ the first time it finds it
	 * null.
	 */
	static Class class$java$lang$String;

	public ResourceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registers the reference-name element under the ResRefName property, which is the key
		// that setResRefName and getResRefName use.
		createProperty("res-ref-name", 	// NOI18N
			RES_REF_NAME, 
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
	public void setResRefName(String value) {
		setValue(RES_REF_NAME, value);
	}
	public String getResRefName() {
		return (String)getValue(RES_REF_NAME);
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
	 * Called by ReferenceDescriptor with its indent plus a tab, so these lines nest under that
	 * list's "#i:" marker; a null value prints as null.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ResRefName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getResRefName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is used because each bean has one reference name.
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);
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
	 * When called on its own, this starts from a newline and two spaces of indent, the same
	 * starting point every bean in this package uses.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * A missing class becomes an unchecked NoClassDefFoundError, so the constructor declares no
	 * checked exception.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
