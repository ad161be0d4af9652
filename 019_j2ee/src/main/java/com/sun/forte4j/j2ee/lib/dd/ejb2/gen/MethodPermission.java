/*
 * Represents a method-permission element: an optional description, zero or more role names and one
 * or more Method beans, all registered with the base bean and reached through property-name
 * constants. Role names are stored as a repeating string property, while each method entry is a
 * nested Method bean, so one permission object ties the listed roles to the listed methods.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the method-permission element.
 */
public class MethodPermission extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.MethodPermission {

	/**
	 * Static, so one list serves all MethodPermission instances; it is passed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N

	public MethodPermission() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodPermission(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("role-name", ROLE_NAME,
			Common.TYPE_0_N | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// TYPE_1_N marks method as one-or-more, unlike the role-name list registered as TYPE_0_N,
		// which may be empty.
		this.createProperty("method", METHOD,
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setRoleName(int index, String value) {
		this.setValue(ROLE_NAME, index, value);
	}

	public String getRoleName(int index) {
		return (String)this.getValue(ROLE_NAME, index);
	}

	public void setRoleName(String[] value) {
		this.setValue(ROLE_NAME, value);
	}

	public String[] getRoleName() {
		return (String[])this.getValues(ROLE_NAME);
	}

	public int sizeRoleName() {
		return this.size(ROLE_NAME);
	}

	public int addRoleName(String value) {
		return this.addValue(ROLE_NAME, value);
	}

	public int removeRoleName(String value) {
		return this.removeValue(ROLE_NAME, value);
	}

	/**
	 * The Method accessors mirror the role-name accessors but carry nested beans rather than
	 * strings. The casts to Method and Method[] rely on the class registered for this property.
	 */
	public void setMethod(int index, Method value) {
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	public int sizeMethod() {
		return this.size(METHOD);
	}

	public int addMethod(Method value) {
		return this.addValue(METHOD, value);
	}

	public int removeMethod(Method value) {
		return this.removeValue(METHOD, value);
	}

}
