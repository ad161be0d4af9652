/*
 * Maps one role name to a list of principal names, both stored as string properties in the
 * BaseBean property table. The role name is a single value, while the principal names form an
 * indexed list that callers can replace whole, set or read by position, append to, remove from or
 * count. dump walks that list by index, so its output follows the list order at the moment of the
 * call.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityRoleAssignment extends BaseBean {

	/**
	 * Shared by all instances and handed to the superclass in the constructor; changing it through
	 * addComparator or removeComparator affects every SecurityRoleAssignment.
	 */
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	public SecurityRoleAssignment() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("role-name", 	// NOI18N
						ROLE_NAME, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		// Registered as an indexed property, which is why the principal-name accessors take an
		// index or an array while the role-name accessors do not.
		createProperty("principal-name", 	// NOI18N
						PRINCIPAL_NAME, 
						Common.TYPE_1_N | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setRoleName(String value) {
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String)this.getValue(ROLE_NAME);
	}

	// This attribute is an array containing at least one element
	public void setPrincipalName(int index, String value) {
		this.setValue(PRINCIPAL_NAME, index, value);
	}

	public String getPrincipalName(int index) {
		return (String)this.getValue(PRINCIPAL_NAME, index);
	}

	// This attribute is an array containing at least one element
	public void setPrincipalName(String[] value) {
		this.setValue(PRINCIPAL_NAME, value);
	}

	public String[] getPrincipalName() {
		return (String[])this.getValues(PRINCIPAL_NAME);
	}

	// Return the number of properties
	public int sizePrincipalName() {
		return this.size(PRINCIPAL_NAME);
	}

	// Add a new element returning its index in the list
	public int addPrincipalName(String value) {
		return this.addValue(PRINCIPAL_NAME, value);
	}

	/**
	 * Removes by matching value rather than by position, and passes back the int from the base
	 * removeValue.
	 */
	public int removePrincipalName(String value) {
		return this.removeValue(PRINCIPAL_NAME, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("RoleName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getRoleName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
		str.append(indent);
		// The header shows the count, for example PrincipalName[2] followed by #0: and #1:
		// entries; with an empty list only PrincipalName[0] is written.
		str.append("PrincipalName["+this.sizePrincipalName()+"]");
		for(int i=0; i<this.sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = this.getPrincipalName(i);
			str.append((s == null)?"null":s.trim());
			str.append(">\n");
			// Passing the loop index prints the attributes of this list element rather than those
			// of the first one.
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
