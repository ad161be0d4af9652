/*
 * Holds a security role as a BaseBean with two text properties, description and role-name, each
 * with an id attribute. It also implements J2eeAppStandardData.SecurityRole. The constructor
 * registers both properties before initialize runs. Setters and getters then go through BaseBean's
 * store by the name constants, and dump and dumpBeanNode print the two values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityRole extends BaseBean
	implements J2eeAppStandardData.SecurityRole {

	/**
	 * A single static list for all SecurityRole objects, which every constructor passes to
	 * BaseBean. It is separate from the lists in Module, Web and the other bean classes.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N

	static Class class$java$lang$String;

	public SecurityRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("description", 
						DESCRIPTION, 
						65808, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(DESCRIPTION, "id", "Id",
						516,
						null, null);
		// The element name role-name differs from the property name RoleName. Setters, getters and
		// dumpAttributes all use the property name through ROLE_NAME.
		createProperty("role-name", 
						ROLE_NAME, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(ROLE_NAME, "id", "Id",
						516,
						null, null);

		// Called only after both properties and their attributes are registered.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setRoleName(String value) {
		setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String)getValue(ROLE_NAME);
	}

	public static void addComparator(BeanComparator c)
	{
		// Duplicates are kept, because Vector.add does not check for them.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Removes only the first entry equal to c; an absent comparator leaves the list unchanged.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * Prints description first, then role name. With indent newline plus two spaces, a role named
	 * admin gives the lines "  RoleName" and "  <tab><admin>", while a missing description prints
	 * <null>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getDescription();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("RoleName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getRoleName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRole\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Looks the class up with Class.forName and turns a ClassNotFoundException into an unchecked
	 * NoClassDefFoundError carrying the same message.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
