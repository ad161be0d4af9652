/*
 * Holds one permission entry as two string properties, an optional description and a required
 * permission spec, kept in the schema2beans BaseBean property table rather than in fields of this
 * class. The constructor registers both properties under their XML element names, and each getter
 * and setter reads or writes that table by the matching constant. dump and dumpBeanNode turn the
 * current values into indented text for inspection.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityPermission extends BaseBean {

	/**
	 * One list is shared by every instance, since each constructor passes the same list to the
	 * superclass, so addComparator and removeComparator affect all SecurityPermission objects at
	 * once.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String SECURITY_PERMISSION_SPEC = "SecurityPermissionSpec";	// NOI18N

	public SecurityPermission() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityPermission(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Both properties must be registered before initialize runs or any accessor is used,
		// because the accessors look values up by these names; the first argument is the XML
		// element name and the second is the key the accessors use.
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		createProperty("security-permission-spec", 	// NOI18N
						SECURITY_PERMISSION_SPEC, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		this.initialize(options);
	}

	/**
	 * The constructor calls this last; its body is empty, so the options value has no effect here.
	 */
	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setSecurityPermissionSpec(String value) {
		this.setValue(SECURITY_PERMISSION_SPEC, value);
	}

	public String getSecurityPermissionSpec() {
		return (String)this.getValue(SECURITY_PERMISSION_SPEC);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * No checks are made, so an unset permission spec is not reported by this method.
	 */
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		// An unset value prints as the text null, and a set value is trimmed first, so "  x "
		// appears as <x>.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("SecurityPermissionSpec");
		str.append(indent+"\t");
		str.append("<");
		s = this.getSecurityPermissionSpec();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SECURITY_PERMISSION_SPEC, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityPermission\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
