/*
 * Represents a security-role element: a required role-name string and an optional description,
 * held by the base bean and reached through getter and setter pairs keyed by the name constants.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the security-role element.
 */
public class SecurityRole extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.SecurityRole {

	/**
	 * Static, so there is one list for all SecurityRole instances.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N

	public SecurityRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// TYPE_1 and single-valued. The role name is a plain String, and this class checks neither
		// its content nor whether it is unique.
		this.createProperty("role-name", ROLE_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setRoleName(String value) {
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String)this.getValue(ROLE_NAME);
	}

}
