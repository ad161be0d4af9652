/*
 * Holds the assembly-descriptor part of an ejb-jar graph as a schema2beans bean. The constructor
 * registers four child properties: security roles, method permissions and container transactions
 * as lists of zero or more beans, and the exclude list as at most one bean. Every accessor reads
 * or writes through BaseBean by the property name constants. The class also answers the EJB module
 * standard data interface, so code reading that data model sees this graph directly.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the assembly-descriptor element.
 */
public class AssemblyDescriptor extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.AssemblyDescriptor {

	/**
	 * Shared by every instance and passed to BaseBean; nothing in this class adds to it.
	 */
	static Vector comparators = new Vector();

	/**
	 * Bean property names; each is the key the accessors below hand to setValue, getValue and
	 * size, while the hyphenated names in the constructor are the XML element names.
	 */
	public static final String SECURITY_ROLE = "SecurityRole";	// NOI18N
	public static final String METHOD_PERMISSION = "MethodPermission";	// NOI18N
	public static final String CONTAINER_TRANSACTION = "ContainerTransaction";	// NOI18N
	public static final String EXCLUDE_LIST = "ExcludeList";	// NOI18N

	public AssemblyDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AssemblyDescriptor(int options) {
		// The version given to BaseBean is 2.0.0, the same one the sibling ejb-jar beans pass.
		super(comparators, new Version(2, 0, 0));
		this.createProperty("security-role", SECURITY_ROLE,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole.class);
		this.createProperty("method-permission", METHOD_PERMISSION,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission.class);
		this.createProperty("container-transaction", CONTAINER_TRANSACTION,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction.class);
		this.createProperty("exclude-list", EXCLUDE_LIST,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList.class);
	}

	/**
	 * Replaces the role at an existing index; the array form below replaces the whole list.
	 */
	public void setSecurityRole(int index, SecurityRole value) {
		this.setValue(SECURITY_ROLE, index, value);
	}

	public SecurityRole getSecurityRole(int index) {
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}

	public void setSecurityRole(SecurityRole[] value) {
		this.setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole() {
		// The array cast holds because BaseBean builds the array with the SecurityRole class
		// registered in the constructor.
		return (SecurityRole[])this.getValues(SECURITY_ROLE);
	}

	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}

	/**
	 * Appends to the list and returns the int that BaseBean.addValue gives back.
	 */
	public int addSecurityRole(SecurityRole value) {
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(SecurityRole value) {
		return this.removeValue(SECURITY_ROLE, value);
	}

	public void setMethodPermission(int index, MethodPermission value) {
		this.setValue(METHOD_PERMISSION, index, value);
	}

	public MethodPermission getMethodPermission(int index) {
		return (MethodPermission)this.getValue(METHOD_PERMISSION, index);
	}

	public void setMethodPermission(MethodPermission[] value) {
		this.setValue(METHOD_PERMISSION, value);
	}

	public MethodPermission[] getMethodPermission() {
		return (MethodPermission[])this.getValues(METHOD_PERMISSION);
	}

	public int sizeMethodPermission() {
		return this.size(METHOD_PERMISSION);
	}

	public int addMethodPermission(MethodPermission value) {
		return this.addValue(METHOD_PERMISSION, value);
	}

	public int removeMethodPermission(MethodPermission value) {
		return this.removeValue(METHOD_PERMISSION, value);
	}

	public void setContainerTransaction(int index, ContainerTransaction value) {
		this.setValue(CONTAINER_TRANSACTION, index, value);
	}

	public ContainerTransaction getContainerTransaction(int index) {
		return (ContainerTransaction)this.getValue(CONTAINER_TRANSACTION, index);
	}

	public void setContainerTransaction(ContainerTransaction[] value) {
		this.setValue(CONTAINER_TRANSACTION, value);
	}

	public ContainerTransaction[] getContainerTransaction() {
		return (ContainerTransaction[])this.getValues(CONTAINER_TRANSACTION);
	}

	public int sizeContainerTransaction() {
		return this.size(CONTAINER_TRANSACTION);
	}

	public int addContainerTransaction(ContainerTransaction value) {
		return this.addValue(CONTAINER_TRANSACTION, value);
	}

	public int removeContainerTransaction(ContainerTransaction value) {
		return this.removeValue(CONTAINER_TRANSACTION, value);
	}

	/**
	 * The exclude list is the only single-valued child here, so it has a plain set and get with no
	 * index, size, add or remove.
	 */
	public void setExcludeList(ExcludeList value) {
		this.setValue(EXCLUDE_LIST, value);
	}

	public ExcludeList getExcludeList() {
		return (ExcludeList)this.getValue(EXCLUDE_LIST);
	}

}
